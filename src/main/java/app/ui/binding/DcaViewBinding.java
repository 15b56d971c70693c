/*
 * Binds a LinearLayout-rooted layout holding a title, a title description, an expandable layout,
 * an item RecyclerView and a toggle action text. inflate creates the root from ViewIds.dcaView and
 * passes it to bind. bind finds the five children through ResourceIds in a fixed order and either
 * returns the binding or throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds the title, the title description, the expandable item list and its toggle of DcaView.
 */
public final class DcaViewBinding implements ViewBinding {
    /**
     * The same view that bind received, exposed through getRoot.
     */
    private final LinearLayout rootView;

    public final DcaTextView titleText;

    public final DcaTextView titleDescText;

    /**
     * Holds the expandable region; the binding keeps only the reference and does not expand or
     * collapse it.
     */
    public final DcaExpandableLayout expandableLayout;

    public final RecyclerView itemsList;

    /**
     * Only stored here; nothing in this class connects it to expandableLayout.
     */
    public final DcaActionTextView toggleButton;

    private DcaViewBinding(LinearLayout rootView, DcaTextView titleText, DcaTextView titleDescText,
            DcaExpandableLayout expandableLayout, RecyclerView itemsList, DcaActionTextView toggleButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.titleDescText = titleDescText;
        this.expandableLayout = expandableLayout;
        this.itemsList = itemsList;
        this.toggleButton = toggleButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DcaViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout root is returned because attachToRoot is false. parent is used only for
        // layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(ViewIds.dcaView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DcaViewBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a null result breaks out with the failing ID; five
        // successes return inside the block.
        missingId: {
            id = ResourceIds.dcaViewTitleText;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.dcaViewTitleDescText;
            DcaTextView titleDescText = ViewBindings.findChildViewById(rootView, id);
            if (titleDescText == null) {
                break missingId;
            }

            id = ResourceIds.dcaViewExpandableLayout;
            DcaExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandableLayout == null) {
                break missingId;
            }

            // Found by ID anywhere under the root; bind does not check that it sits inside
            // expandableLayout.
            id = ResourceIds.dcaViewItemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = ResourceIds.dcaViewToggleButton;
            DcaActionTextView toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            return new DcaViewBinding((LinearLayout) rootView, titleText, titleDescText, expandableLayout, itemsList, toggleButton);
        }
        // A missing toggle view means four lookups succeeded, and the message names
        // ResourceIds.dcaViewToggleButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

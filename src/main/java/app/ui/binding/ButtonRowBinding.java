/*
 * Binds the button row layout, a LinearLayout root with a DcaButton, a DcaImageView and two
 * DcaTextViews, to typed final fields. inflate inflates ViewIds.buttonRow, optionally adds it to
 * the parent, then defers to bind. bind finds the four children in order and builds the binding;
 * the first missing one ends the lookup with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ButtonRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final DcaButton button;

    public final DcaImageView image;

    public final DcaTextView primaryText;

    public final DcaTextView secondaryText;

    private ButtonRowBinding(LinearLayout rootView, DcaButton button, DcaImageView image,
            DcaTextView primaryText, DcaTextView secondaryText) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets its layout params apply; addView then
        // attaches only on request, so a null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(ViewIds.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonRowBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.rowButton;
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.rowButtonImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.primaryText;
            DcaTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.secondaryText;
            DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, so a root of the wrong type
            // with every child present throws ClassCastException here, not the missing-view error.
            return new ButtonRowBinding((LinearLayout) rootView, button, image, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

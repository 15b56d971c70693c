/*
 * Keeps typed references to the selector layout's icon, title, decorator, badge, radio button,
 * list, subtitle and footer, plus the ConstraintLayout root. inflate builds the layout from
 * ViewIds.selector and passes it to bind. bind looks up the children in a fixed order and also
 * takes the root itself as the layout field. It throws with the name of the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class SelectorBinding implements ViewBinding {
    public final DcaImageView icon;

    public final DcaTextView title;

    public final DcaViewDecorator decorator;

    public final DcaImageView badge;

    /**
     * This is the same object as root, taken from rootView without a lookup.
     */
    public final ConstraintLayout layout;

    public final AppCompatRadioButton radio;

    public final RecyclerView list;

    public final DcaTextView subtitle;

    public final DcaTextView footer;

    private final ConstraintLayout root;

    private SelectorBinding(ConstraintLayout root, DcaImageView icon, DcaTextView title,
            DcaViewDecorator decorator, DcaImageView badge, ConstraintLayout layout,
            AppCompatRadioButton radio, RecyclerView list, DcaTextView subtitle, DcaTextView footer) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.decorator = decorator;
        this.badge = badge;
        this.layout = layout;
        this.radio = radio;
        this.list = list;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The lookups run in constructor order. When several views are missing, the exception names
     * only the earliest one in this sequence.
     */
    public static SelectorBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        // A break from any lookup skips the constructor. Control lands on the throw below with id
        // holding the id that failed.
        missingId: {
            id = ResourceIds.selectorIcon;
            DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.selectorTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.decorator;
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = ResourceIds.selectorBadge;
            DcaImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // This cast sits between the badge and radio lookups and does not change id. A
            // non-ConstraintLayout root therefore fails here with a ClassCastException, but only
            // after the first four lookups succeed.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = ResourceIds.radio;
            AppCompatRadioButton radio = ViewBindings.findChildViewById(rootView, id);
            if (radio == null) {
                break missingId;
            }

            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.selectorSubtitle;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.selectorFooter;
            DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // rootView is cast again for root, so root and layout refer to the same view.
            return new SelectorBinding((ConstraintLayout) rootView, icon, title, decorator, badge, layout, radio, list, subtitle, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is inflated unattached, then added to parent only when attachToParent is true,
     * which needs a non-null parent.
     */
    public static SelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.selector;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

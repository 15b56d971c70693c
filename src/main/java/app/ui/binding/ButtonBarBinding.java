/*
 * Keeps typed references to the eight named child views of the button-bar layout, plus its
 * ConstraintLayout root. inflate builds the layout from ViewIds.buttonBar and passes the new root
 * to bind. bind can also be called on a view tree that already exists. bind looks up each child by
 * id in a fixed order and calls the private constructor only after all eight lookups return
 * non-null. The first missing child stops the lookup with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class ButtonBarBinding implements ViewBinding {
    public final DcaButton primaryButton;

    public final DcaButton secondaryButton;

    public final LinearLayout panel;

    public final DcaImageView image;

    public final DcaTextView title;

    public final DcaTextView description;

    public final DcaTextView status;

    public final DcaTextView timestamp;

    /**
     * This is the same object as the rootView given to bind, cast to ConstraintLayout, and getRoot
     * returns it unchanged.
     */
    private final ConstraintLayout root;

    private ButtonBarBinding(ConstraintLayout root, DcaButton primaryButton, DcaButton secondaryButton,
            LinearLayout panel, DcaImageView image, DcaTextView title, DcaTextView description,
            DcaTextView status, DcaTextView timestamp) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.panel = panel;
        this.image = image;
        this.title = title;
        this.description = description;
        this.status = status;
        this.timestamp = timestamp;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The root cast happens only at the final return. So if every child is found but rootView is
     * not a ConstraintLayout, this fails with a ClassCastException, not the missing-view message.
     */
    public static ButtonBarBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block and skips the return. Control then reaches the
        // throw below with id still holding the id that was not found.
        missingId: {
            id = ResourceIds.primaryButton;
            DcaButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            DcaButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = ResourceIds.image;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.buttonBarTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.description;
            DcaTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ResourceIds.status;
            DcaTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The timestamp field is filled from the view whose id is ResourceIds.footer.
            // HeaderListBinding2, InfoPanelBinding and SwitchListBinding also read that id.
            id = ResourceIds.footer;
            DcaTextView timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            return new ButtonBarBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, panel, image, title, description, status, timestamp);
        }
        // Example: if the panel lookup returns null, id is ResourceIds.panel and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated with attachToRoot false, so parent only supplies layout parameters.
     * When attachToParent is true, the root is then added by hand, which needs a non-null parent.
     */
    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.buttonBar;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Keeps typed references to an image view and six text views of the info-panel layout, whose root
 * is a LinearLayout. inflate builds the layout from ViewIds.infoPanel and passes it to bind. bind
 * first takes the root itself as the content field, then looks up the seven children in order. It
 * throws with the name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class InfoPanelBinding implements ViewBinding {
    /**
     * This is the same object as root, taken straight from rootView without a lookup.
     */
    public final LinearLayout content;

    public final DcaImageView image;

    public final DcaTextView heading;

    public final DcaTextView detail;

    public final DcaTextView summary;

    public final DcaTextView note;

    public final DcaTextView hint;

    public final DcaTextView value;

    private final LinearLayout root;

    private InfoPanelBinding(LinearLayout root, LinearLayout content, DcaImageView image,
            DcaTextView heading, DcaTextView detail, DcaTextView summary, DcaTextView note,
            DcaTextView hint, DcaTextView value) {
        this.root = root;
        this.content = content;
        this.image = image;
        this.heading = heading;
        this.detail = detail;
        this.summary = summary;
        this.note = note;
        this.hint = hint;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static InfoPanelBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup. A rootView that is not a LinearLayout therefore
            // fails here with a ClassCastException, even if every child is present. No null check
            // is needed, since rootView itself is used.
            LinearLayout content = (LinearLayout) rootView;

            id = ResourceIds.infoImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.heading;
            DcaTextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = ResourceIds.detail;
            DcaTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = ResourceIds.summary;
            DcaTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = ResourceIds.note;
            DcaTextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = ResourceIds.hint;
            DcaTextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // The value field is filled from the view with id ResourceIds.footer.
            id = ResourceIds.footer;
            DcaTextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // rootView is cast a second time here, so content and root refer to the same view.
            return new InfoPanelBinding((LinearLayout) rootView, content, image, heading, detail, summary, note, hint, value);
        }
        // Only reached through a break, with id set to the id that failed. Example: a missing
        // heading yields the full resource name of ResourceIds.heading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is inflated unattached. It is added to parent only when attachToParent is true,
     * which needs a non-null parent.
     */
    public static InfoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.infoPanel;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

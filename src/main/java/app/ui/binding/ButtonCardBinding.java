/*
 * Wraps the inflated button card layout, a ConstraintLayout root holding a DcaButton, a
 * DcaImageView and five DcaTextViews, so callers reach each child through a final field instead of
 * repeated lookups. inflate creates the view tree and hands it to bind. bind resolves every child
 * by resource ID in a fixed order and builds the instance through the private constructor. The
 * fields are final and set once, so a binding keeps pointing at the views of the tree it was built
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ButtonCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaButton button;

    public final DcaImageView image;

    /**
     * Not a separate child: bind assigns the root view itself here, so this field and getRoot()
     * return the same ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    public final DcaTextView title;

    public final DcaTextView subtitle;

    public final DcaTextView caption;

    public final DcaTextView detail;

    public final DcaTextView footer;

    /**
     * Only bind calls this, after every looked-up argument has passed its null check, so a
     * constructed binding has no null child field.
     */
    private ButtonCardBinding(ConstraintLayout rootView, DcaButton button, DcaImageView image,
            ConstraintLayout contentLayout, DcaTextView title, DcaTextView subtitle,
            DcaTextView caption, DcaTextView detail, DcaTextView footer) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.contentLayout = contentLayout;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.detail = detail;
        this.footer = footer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false so LayoutInflater can apply the parent's
        // layout params without adding the view; attaching is done on the next lines only on
        // request, so parent may be null only when attachToParent is false.
        View root = inflater.inflate(ViewIds.buttonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonCardBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.cardButton;
            // findChildViewById is generic, so the DcaButton type comes from this assignment; a
            // view of another type under this ID fails with ClassCastException rather than
            // breaking.
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.cardImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            // Breaking jumps past the return to the error path below; for example, a tree lacking
            // cardImage ends here with id still equal to ResourceIds.cardImage.
            if (image == null) {
                break missingId;
            }

            // Casting the root here means a root that is not a ConstraintLayout throws
            // ClassCastException before the five text views are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.cardTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitle;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The caption field is looked up by ResourceIds.primaryText and footer by
            // ResourceIds.secondaryText, the same IDs ButtonRowBinding reads into its primaryText
            // and secondaryText.
            id = ResourceIds.primaryText;
            DcaTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ResourceIds.cardDetailText;
            DcaTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = ResourceIds.secondaryText;
            DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            return new ButtonCardBinding((ConstraintLayout) rootView, button, image, contentLayout,
                    title, subtitle, caption, detail, footer);
        }
        // Reached only through a break; getResourceName yields the full package:type/entry name,
        // which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

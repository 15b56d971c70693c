/*
 * Binds the image-and-text row layout, a LinearLayout root with one DcaImageView and one
 * DcaTextView, to final fields. inflate creates the tree from ViewIds.imageTextRow and optionally
 * attaches it. bind finds the image, then the label, and returns a binding, or throws a
 * NullPointerException naming whichever came back null first.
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
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ImageTextRowBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final DcaImageView image;

    public final DcaTextView label;

    private ImageTextRowBinding2(LinearLayout rootView, DcaImageView image, DcaTextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageTextRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets parent provide layout params without adding the view; a null
        // parent is fine only when attachToParent is false.
        View root = inflater.inflate(ViewIds.imageTextRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextRowBinding2 bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.rowImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.rowLabel;
            DcaTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, only after both
            // children are found.
            return new ImageTextRowBinding2((LinearLayout) rootView, image, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

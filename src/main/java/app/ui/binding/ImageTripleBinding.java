/*
 * Binds a layout with three images and a caption under a ConstraintLayout root. inflate creates
 * the tree and calls bind. bind checks the images in order first, second, third, and then the
 * caption. All four must exist for a binding to be returned; otherwise a NullPointerException
 * names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTripleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DcaImageView image1;

    @NonNull
    public final DcaImageView image2;

    @NonNull
    public final DcaImageView image3;

    @NonNull
    public final DcaTextView caption;

    private ImageTripleBinding(@NonNull ConstraintLayout root, @NonNull DcaImageView image1,
            @NonNull DcaImageView image2, @NonNull DcaImageView image3,
            @NonNull DcaTextView caption) {
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTripleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only shapes the layout params. The view joins parent only if
        // attachToParent is true, and the binding is returned either way.
        View root = inflater.inflate(ResourceIds.imageTriple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageTripleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Check order fixes which id is reported: with secondImage and tripleCaption both
            // absent, the message names secondImage.
            id = ViewIds.firstImage;
            // A child found with the right id but another class fails this cast with
            // ClassCastException instead of the missing-view error.
            DcaImageView image1 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = ViewIds.secondImage;
            DcaImageView image2 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = ViewIds.thirdImage;
            DcaImageView image3 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = ViewIds.tripleCaption;
            DcaTextView caption = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The root is cast only here, after all four children are found, so a root that is not
            // a ConstraintLayout is detected last.
            return new ImageTripleBinding((ConstraintLayout) rootView, image1, image2, image3,
                    caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the image-pair layout: two images and two texts under a ConstraintLayout root. inflate
 * inflates ViewIds.imagePair and passes it to bind, which looks up four children in order and
 * throws a NullPointerException naming the first missing one. contentContainer is never searched
 * for; bind takes it from the root itself.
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

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ImagePairBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final DcaImageView leftImage;

    /**
     * This is the same object as root, so getRoot() and this field return the same
     * ConstraintLayout.
     */
    public final ConstraintLayout contentContainer;

    public final DcaImageView rightImage;

    public final DcaTextView topText;

    /**
     * Bound to the view with ID ResourceIds.titleText.
     */
    public final DcaTextView bottomText;

    private ImagePairBinding(
            ConstraintLayout root,
            DcaImageView leftImage,
            ConstraintLayout contentContainer,
            DcaImageView rightImage,
            DcaTextView topText,
            DcaTextView bottomText) {
        this.root = root;
        this.leftImage = leftImage;
        this.contentContainer = contentContainer;
        this.rightImage = rightImage;
        this.topText = topText;
        this.bottomText = bottomText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done here when
     * asked and needs a non-null parent.
     */
    public static ImagePairBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.imagePair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImagePairBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = ResourceIds.leftImage;
            DcaImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                // The root view itself serves as the content container.
                ConstraintLayout contentContainer = (ConstraintLayout) rootView;

                // The cast above has already run, so a root that is not a ConstraintLayout throws
                // ClassCastException before rightImage, topText and bottomText are checked.
                id = ResourceIds.rightImage;
                DcaImageView rightImage = ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ResourceIds.topText;
                    DcaTextView topText = ViewBindings.findChildViewById(rootView, id);
                    if (topText != null) {
                        id = ResourceIds.titleText;
                        DcaTextView bottomText = ViewBindings.findChildViewById(rootView, id);
                        if (bottomText != null) {
                            return new ImagePairBinding(contentContainer, leftImage, contentContainer, rightImage, topText, bottomText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with leftImage and rightImage found but topText absent, id is
        // ResourceIds.topText and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

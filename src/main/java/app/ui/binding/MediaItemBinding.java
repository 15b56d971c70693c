/*
 * Binds the media item layout: two images, a FrameLayout overlay and a title under a
 * ConstraintLayout root. inflate inflates ViewIds.mediaItem and passes it to bind. bind looks up
 * four children in a fixed order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class MediaItemBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final DcaImageView primaryImage;

    public final FrameLayout overlayContainer;

    /**
     * Bound to the view with ID ResourceIds.image.
     */
    public final DcaImageView secondaryImage;

    public final DcaTextView titleText;

    private MediaItemBinding(
            ConstraintLayout root,
            DcaImageView primaryImage,
            FrameLayout overlayContainer,
            DcaImageView secondaryImage,
            DcaTextView titleText) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.overlayContainer = overlayContainer;
        this.secondaryImage = secondaryImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflation uses the parent only for layout parameters; attaching happens afterwards when
     * requested and requires a non-null parent.
     */
    public static MediaItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.mediaItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaItemBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        // id is updated before each lookup so that, on break, it holds the ID whose lookup
        // returned null.
        missingId: {
            id = ResourceIds.primaryImage;
            DcaImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
            if (primaryImage != null) {
                id = ResourceIds.overlayContainer;
                FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
                if (overlayContainer != null) {
                    id = ResourceIds.image;
                    DcaImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryImage != null) {
                        id = ResourceIds.titleText;
                        DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            // The ConstraintLayout cast runs only after all four lookups succeed,
                            // so a wrong root type fails with ClassCastException.
                            return new MediaItemBinding((ConstraintLayout) rootView, primaryImage, overlayContainer, secondaryImage, titleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if primaryImage is found but overlayContainer is missing, id is
        // ResourceIds.overlayContainer and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

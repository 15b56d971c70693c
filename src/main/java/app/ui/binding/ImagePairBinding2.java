/*
 * Keeps typed references to two image views inside a FrameLayout root. inflate builds the layout
 * from ViewIds.imagePair2 and passes it to bind. bind finds both images by id and throws if either
 * one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class ImagePairBinding2 implements ViewBinding {
    public final DcaImageView leftImage;

    public final DcaImageView rightImage;

    private final FrameLayout root;

    private ImagePairBinding2(FrameLayout root, DcaImageView leftImage, DcaImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ImagePairBinding2 bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            // The leftImage field is read from ResourceIds.image, the same id ButtonBarBinding
            // uses for its image field.
            id = ResourceIds.image;
            DcaImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ResourceIds.rightImage;
            DcaImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            // The cast to FrameLayout runs only after both images are found. A root of another
            // type raises a ClassCastException here.
            return new ImagePairBinding2((FrameLayout) rootView, leftImage, rightImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must not
     * be null in that case.
     */
    public static ImagePairBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.imagePair2;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the frame item layout: a ConstraintLayout root with a FrameLayout container, an image, a
 * title and a subtitle. inflate builds the tree and defers to bind. bind checks the four children
 * in order and either returns a complete binding or throws NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaTextView title;

    @NonNull
    public final DcaTextView subtitle;

    private FrameItemBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frame,
            @NonNull DcaImageView image, @NonNull DcaTextView title, @NonNull DcaTextView subtitle) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params, but the view stays detached unless attachToParent is
        // true, in which case it is appended with addView.
        View root = inflater.inflate(ResourceIds.frameItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FrameItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Checks run frame, image, title, subtitle. With both frameContainer and frameTitle
            // missing, the error reports frameContainer.
            id = ViewIds.frameContainer;
            FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.itemImage;
            DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.frameTitle;
            DcaTextView title = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The subtitle uses the shared ViewIds.subtitleText id, which the button panel and
            // image card layouts also look up; the search stays within this rootView.
            id = ViewIds.subtitleText;
            DcaTextView subtitle = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The root cast happens last, after every child is found; a root of another type
            // throws ClassCastException at this point.
            return new FrameItemBinding((ConstraintLayout) rootView, frame, image, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

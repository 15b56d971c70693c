/*
 * Binds the image card layout, whose root is a MaterialCardView exposed both through getRoot and
 * as card. bind casts the root, then checks the main image, the badge and the caption in order. It
 * builds the binding only when all three exist and otherwise throws NullPointerException with the
 * first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView root;

    /**
     * Same object as root; bind passes the cast card for both arguments.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaImageView badge;

    @NonNull
    public final DcaTextView caption;

    private ImageCardBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView card,
            @NonNull DcaImageView image, @NonNull DcaImageView badge,
            @NonNull DcaTextView caption) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.badge = badge;
        this.caption = caption;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params without attaching; addView runs only when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Unlike the layouts rooted in a ConstraintLayout, this root must be a
            // MaterialCardView, or the cast throws ClassCastException before any lookup.
            MaterialCardView card = (MaterialCardView) rootView;

            id = ViewIds.cardImage;
            DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.badgeImage;
            DcaImageView badge = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The caption field is filled from ViewIds.subtitleText, so the layout's caption view
            // must carry that id.
            id = ViewIds.subtitleText;
            DcaTextView caption = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new ImageCardBinding(card, card, image, badge, caption);
        }
        // Example: with only the badge absent, id stays ViewIds.badgeImage and the caption check
        // is skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the card item layout: a ConstraintLayout root holding a MaterialCardView, an image and a
 * title. inflate builds the tree and passes it to bind. bind checks the three children in order
 * and either returns a fully populated binding or throws NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaTextView title;

    private CardItemBinding2(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull DcaImageView image, @NonNull DcaTextView title) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false gives the root layout params sized for parent.
        // The view is only added to parent when attachToParent is true.
        View root = inflater.inflate(ResourceIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.cardView;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // ViewIds.iconImage is also used by the button panel layout. The lookup is scoped to
            // rootView, so only this layout's own child matches.
            id = ViewIds.iconImage;
            DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cardTitle;
            DcaTextView title = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
            // ClassCastException here, after all three children were found.
            return new CardItemBinding2((ConstraintLayout) rootView, card, image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

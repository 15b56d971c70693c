/*
 * Maps the ViewIds.cardImage4 layout onto final fields: a MaterialCardView, an inner CardView, a
 * decorator, an image, title and subtitle texts, and the root ConstraintLayout exposed a second
 * time as contentLayout. inflate builds the tree and hands the root to bind. bind finds six
 * children by ID in order and fails fast with a NullPointerException naming the first missing ID.
 * contentLayout is the root cast rather than looked up, so it is the same object getRoot returns
 * and can never cause a missing-view error.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class CardImageBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DcaViewDecorator decorator;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final MaterialCardView materialCard;

    @NonNull
    public final DcaTextView subtitleText;

    @NonNull
    public final DcaTextView titleText;

    private CardImageBinding4(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView materialCard, @NonNull CardView cardView,
            @NonNull ConstraintLayout contentLayout, @NonNull DcaViewDecorator decorator,
            @NonNull DcaImageView image, @NonNull DcaTextView titleText,
            @NonNull DcaTextView subtitleText) {
        this.rootView = rootView;
        this.materialCard = materialCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.decorator = decorator;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false yields layout parameters matching the parent
        // while returning the card's own root. A null parent combined with attachToParent true
        // throws at addView.
        View root = inflater.inflate(ViewIds.cardImage4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static CardImageBinding4 bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Lookups go outer card first, then the image card, decorator, image, title and
            // subtitle. The first null ends the block with id still set to that view's ID.
            id = ResourceIds.materialCard;
            MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
            if (materialCard == null) {
                break missingId;
            }

            id = ResourceIds.imageCardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // No ID lookup here: contentLayout is rootView itself. A ClassCastException arises at
            // this point if the root is not a ConstraintLayout, before the remaining lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.cardDecorator;
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = ResourceIds.image;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // titleText and subtitleText use the card-specific cardTitleText and cardSubtitleText
            // IDs.
            id = ResourceIds.cardTitleText;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitleText;
            DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // rootView is cast again for the root field; both it and contentLayout refer to the
            // same view.
            return new CardImageBinding4((ConstraintLayout) rootView, materialCard, cardView,
                    contentLayout, decorator, image, titleText, subtitleText);
        }
        // getResourceName converts the failing numeric ID into its name. For example, when only
        // the image is absent, the message shows the image ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

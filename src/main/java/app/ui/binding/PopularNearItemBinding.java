/*
 * Resolves the twelve child views of one popular-near list card under a ConstraintLayout root and
 * keeps them as public final fields. The layout and ids come from ViewIds and ResourceIds rather
 * than R, but the flow matches the other bindings: inflate creates the tree without attaching,
 * optionally adds it to the parent, then bind looks up every id in order and either constructs the
 * binding or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds the card of one restaurant in the popular-near list: photo, logo, favourite icon, texts and three badges.
 */
public final class PopularNearItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialCardView cardView;

    public final DcaImageView itemPhoto;

    /**
     * Holds the view found under ResourceIds.popularNearLogo.
     */
    public final DcaImageView dcaImageView;

    public final DcaImageView imageViewFavouriteIcon;

    public final DcaTextView textViewTitle;

    public final DcaTextView textViewCuisine;

    public final DcaTextView textViewRateScore;

    public final DcaTextView textViewDeliveryStatus;

    /**
     * The closed text and the delivery status are separate views, and bind requires both.
     */
    public final DcaTextView textViewClosed;

    public final DcaBadgeView badgeViewFirst;

    public final DcaBadgeView badgeViewSecond;

    /**
     * Last lookup in bind; the three badges share the DcaBadgeView type and differ only in their
     * ids.
     */
    public final DcaBadgeView badgeViewTime;

    /**
     * Private; bind is the only caller, so every argument has already been checked for null.
     */
    private PopularNearItemBinding(ConstraintLayout rootView, MaterialCardView cardView, DcaImageView itemPhoto, DcaImageView dcaImageView, DcaImageView imageViewFavouriteIcon, DcaTextView textViewTitle, DcaTextView textViewCuisine, DcaTextView textViewRateScore, DcaTextView textViewDeliveryStatus, DcaTextView textViewClosed, DcaBadgeView badgeViewFirst, DcaBadgeView badgeViewSecond, DcaBadgeView badgeViewTime) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.itemPhoto = itemPhoto;
        this.dcaImageView = dcaImageView;
        this.imageViewFavouriteIcon = imageViewFavouriteIcon;
        this.textViewTitle = textViewTitle;
        this.textViewCuisine = textViewCuisine;
        this.textViewRateScore = textViewRateScore;
        this.textViewDeliveryStatus = textViewDeliveryStatus;
        this.textViewClosed = textViewClosed;
        this.badgeViewFirst = badgeViewFirst;
        this.badgeViewSecond = badgeViewSecond;
        this.badgeViewTime = badgeViewTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The flag is not forwarded to the inflater, so the returned view is the card's own root,
     * which bind casts.
     */
    public static PopularNearItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.popularNearItem, parent, false);
        // Parent may be null only when attachToParent is false, since addView is called on it
        // otherwise.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the descendants of rootView for each id in field order; id keeps the last id tried
     * so the failure message can name it.
     */
    public static PopularNearItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.popularNearCard;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.popularNearPhoto;
            DcaImageView itemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (itemPhoto == null) {
                break missingId;
            }

            // Example: with the photo present but no view carrying ResourceIds.popularNearLogo,
            // bind stops here with id set to that value, and the favourite icon and later views
            // are not looked up.
            id = ResourceIds.popularNearLogo;
            DcaImageView dcaImageView = ViewBindings.findChildViewById(rootView, id);
            if (dcaImageView == null) {
                break missingId;
            }

            id = ResourceIds.popularNearFavouriteIcon;
            DcaImageView imageViewFavouriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFavouriteIcon == null) {
                break missingId;
            }

            id = ResourceIds.popularNearTitle;
            DcaTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = ResourceIds.popularNearCuisine;
            DcaTextView textViewCuisine = ViewBindings.findChildViewById(rootView, id);
            if (textViewCuisine == null) {
                break missingId;
            }

            id = ResourceIds.popularNearRateScore;
            DcaTextView textViewRateScore = ViewBindings.findChildViewById(rootView, id);
            if (textViewRateScore == null) {
                break missingId;
            }

            id = ResourceIds.popularNearDeliveryStatus;
            DcaTextView textViewDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewDeliveryStatus == null) {
                break missingId;
            }

            id = ResourceIds.popularNearClosed;
            DcaTextView textViewClosed = ViewBindings.findChildViewById(rootView, id);
            if (textViewClosed == null) {
                break missingId;
            }

            id = ResourceIds.popularNearBadgeFirst;
            DcaBadgeView badgeViewFirst = ViewBindings.findChildViewById(rootView, id);
            if (badgeViewFirst == null) {
                break missingId;
            }

            id = ResourceIds.popularNearBadgeSecond;
            DcaBadgeView badgeViewSecond = ViewBindings.findChildViewById(rootView, id);
            if (badgeViewSecond == null) {
                break missingId;
            }

            id = ResourceIds.popularNearBadgeTime;
            DcaBadgeView badgeViewTime = ViewBindings.findChildViewById(rootView, id);
            if (badgeViewTime == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; another type throws
            // ClassCastException.
            return new PopularNearItemBinding((ConstraintLayout) rootView, cardView, itemPhoto, dcaImageView, imageViewFavouriteIcon, textViewTitle, textViewCuisine, textViewRateScore, textViewDeliveryStatus, textViewClosed, badgeViewFirst, badgeViewSecond, badgeViewTime);
        }
        // Converts the id to its package:type/entry name, since the numeric id alone would not
        // show which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a product card layout with badges, images, a card, a note display, a list, a spacer and
 * several texts, all under a ConstraintLayout root. inflate inflates ViewIds.orderSummaryCard and
 * passes it to bind, which checks fifteen required children one by one in a fixed order. The
 * private constructor runs only when every lookup succeeds, so a returned binding never has a null
 * field. The first absent child ends the search and is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.note.DcaNoteDisplay;
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

/**
 * All fields are final and set once; callers get instances only from inflate or bind.
 */
public final class ProductCardBinding3 implements ViewBinding {

    private final ConstraintLayout root;

    public final DcaPreOrderBadgeView preOrderBadge;

    public final DcaBadgeView primaryBadge;

    public final DcaImageView productImage;

    public final DcaActionTextView productName;

    /**
     * Bound to the view with ID ResourceIds.productCard.
     */
    public final MaterialCardView cardView;

    public final DcaImageView thumbnailImage;

    public final DcaBadgeView discountBadge;

    public final DcaBadgeView stockBadge;

    public final DcaNoteDisplay noteDisplay;

    public final RecyclerView itemList;

    /**
     * This Space is required like every other child, so a layout without it fails to bind.
     */
    public final Space spacer;

    public final DcaTimeBasedPromotionBadge promotionBadge;

    public final DcaTextView priceText;

    /**
     * Bound to the view with ID ResourceIds.titleText.
     */
    public final DcaTextView originalPriceText;

    public final DcaTextView ratingText;

    /**
     * Takes the root first, then the children in the same order bind looks them up; each is
     * non-null by the time this runs.
     */
    private ProductCardBinding3(
            ConstraintLayout root,
            DcaPreOrderBadgeView preOrderBadge,
            DcaBadgeView primaryBadge,
            DcaImageView productImage,
            DcaActionTextView productName,
            MaterialCardView cardView,
            DcaImageView thumbnailImage,
            DcaBadgeView discountBadge,
            DcaBadgeView stockBadge,
            DcaNoteDisplay noteDisplay,
            RecyclerView itemList,
            Space spacer,
            DcaTimeBasedPromotionBadge promotionBadge,
            DcaTextView priceText,
            DcaTextView originalPriceText,
            DcaTextView ratingText) {
        this.root = root;
        this.preOrderBadge = preOrderBadge;
        this.primaryBadge = primaryBadge;
        this.productImage = productImage;
        this.productName = productName;
        this.cardView = cardView;
        this.thumbnailImage = thumbnailImage;
        this.discountBadge = discountBadge;
        this.stockBadge = stockBadge;
        this.noteDisplay = noteDisplay;
        this.itemList = itemList;
        this.spacer = spacer;
        this.promotionBadge = promotionBadge;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.ratingText = ratingText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The layout inflated is ViewIds.orderSummaryCard, and bind then requires it to contain all
     * fifteen IDs. The parent only supplies layout parameters during inflation. Attaching is done
     * by hand when attachToParent is true, which needs a non-null parent.
     */
    public static ProductCardBinding3 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.orderSummaryCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be used on a view inflated elsewhere, provided its descendants carry every required
     * ID. Because the order is fixed, the reported ID is always the earliest absent one in that
     * order.
     */
    public static ProductCardBinding3 bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        // Each level sets id before its lookup and nests the next check inside its success branch,
        // so falling out of any level carries id straight to break.
        missingId: {
            id = ResourceIds.preOrderBadge;
            DcaPreOrderBadgeView preOrderBadge = ViewBindings.findChildViewById(rootView, id);
            if (preOrderBadge != null) {
                id = ResourceIds.primaryBadge;
                DcaBadgeView primaryBadge = ViewBindings.findChildViewById(rootView, id);
                if (primaryBadge != null) {
                    id = ResourceIds.productImage;
                    DcaImageView productImage = ViewBindings.findChildViewById(rootView, id);
                    if (productImage != null) {
                        id = ResourceIds.productName;
                        DcaActionTextView productName = ViewBindings.findChildViewById(rootView, id);
                        if (productName != null) {
                            id = ResourceIds.productCard;
                            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
                            if (cardView != null) {
                                id = ResourceIds.thumbnailImage;
                                DcaImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
                                if (thumbnailImage != null) {
                                    id = ResourceIds.discountBadge;
                                    DcaBadgeView discountBadge = ViewBindings.findChildViewById(rootView, id);
                                    if (discountBadge != null) {
                                        id = ResourceIds.stockBadge;
                                        DcaBadgeView stockBadge = ViewBindings.findChildViewById(rootView, id);
                                        if (stockBadge != null) {
                                            id = ResourceIds.noteDisplay;
                                            DcaNoteDisplay noteDisplay = ViewBindings.findChildViewById(rootView, id);
                                            if (noteDisplay != null) {
                                                id = ResourceIds.itemList;
                                                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                                if (itemList != null) {
                                                    id = ResourceIds.spacer;
                                                    Space spacer = ViewBindings.findChildViewById(rootView, id);
                                                    if (spacer != null) {
                                                        id = ResourceIds.promotionBadge;
                                                        DcaTimeBasedPromotionBadge promotionBadge = ViewBindings.findChildViewById(rootView, id);
                                                        if (promotionBadge != null) {
                                                            id = ResourceIds.priceText;
                                                            DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
                                                            if (priceText != null) {
                                                                id = ResourceIds.titleText;
                                                                DcaTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
                                                                if (originalPriceText != null) {
                                                                    id = ResourceIds.ratingText;
                                                                    DcaTextView ratingText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ratingText != null) {
                                                                      // The ConstraintLayout cast is reached only after
                                                                      // all fifteen lookups succeed, so a root of another
                                                                      // type throws ClassCastException instead of the
                                                                      // missing-view error.
                                                                      return new ProductCardBinding3((ConstraintLayout) rootView, preOrderBadge, primaryBadge, productImage, productName, cardView, thumbnailImage, discountBadge, stockBadge, noteDisplay, itemList, spacer, promotionBadge, priceText, originalPriceText, ratingText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if the first eleven children are found but promotionBadge is not, id is
        // ResourceIds.promotionBadge. The message is then "Missing required view with ID: " plus
        // that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so code that catches it can tell this layout
        // mismatch from a real null dereference only by the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps an inflated order card layout in typed references. inflate builds the view tree and hands
 * it to bind, which looks up each child by id and fails fast when one is absent. Every field is
 * final and set once in the private constructor, so a binding either holds all five child views or
 * is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds the product order card of the horizontal order list: image, status title and product name.
 */
public final class ProductOrderCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialCardView cardContainer;

    public final ConstraintLayout contentLayout;

    public final DcaImageView imageViewProduct;

    public final DcaTextView titleText;

    public final DcaTextView subtitleText;

    private ProductOrderCardBinding(LinearLayout rootView, MaterialCardView cardContainer, ConstraintLayout contentLayout, DcaImageView imageViewProduct, DcaTextView titleText, DcaTextView subtitleText) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.imageViewProduct = imageViewProduct;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view is always inflated unattached, so the parent only supplies layout params. Attaching
     * is done afterwards by addView, which needs a non-null parent whenever attachToParent is
     * true.
     */
    public static ProductOrderCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.productOrderCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductOrderCardBinding bind(View rootView) {
        // id always holds the id of the lookup in progress. When a lookup returns null, the break
        // leaves it naming exactly that view, so the error below reports the first missing child
        // in lookup order.
        int id;
        missingId: {
            id = ResourceIds.productOrderCard;
            MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = ResourceIds.productOrderContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.productOrderImage;
            DcaImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
            if (imageViewProduct == null) {
                break missingId;
            }

            id = ResourceIds.productOrderTitle;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.productOrderSubtitle;
            DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type ends in a
            // ClassCastException here rather than in the missing-view error.
            return new ProductOrderCardBinding((LinearLayout) rootView, cardContainer, contentLayout, imageViewProduct, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

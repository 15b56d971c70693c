/*
 * Binds a price card layout: a root MaterialCardView that holds an inner card, an image and three
 * text views. bind looks up the five children in a fixed order, stops at the first missing one,
 * and throws a NullPointerException naming its id. inflate inflates ViewIds.materialCardPrice,
 * attaches it if asked, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class MaterialCardPriceBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    /**
     * A second MaterialCardView found under the root by ResourceIds.innerCard. It is a separate
     * view from rootView.
     */
    @NonNull
    public final MaterialCardView innerCard;
    @NonNull
    public final DcaImageView image;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;
    @NonNull
    public final DcaTextView price;

    private MaterialCardPriceBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialCardView innerCard,
            @NonNull DcaImageView image,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle,
            @NonNull DcaTextView price
    ) {
        this.rootView = rootView;
        this.innerCard = innerCard;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }

    @NonNull
    public static MaterialCardPriceBinding bind(@NonNull View rootView) {
        // The lookup order is innerCard, image, title, subtitle, price. For example, if the title
        // is absent, id equals priceCardTitle at the throw, and the subtitle and price are never
        // searched.
        int id = ResourceIds.innerCard;
        MaterialCardView innerCard = ViewBindings.findChildViewById(rootView, id);
        if (innerCard != null) {
            id = ResourceIds.priceCardImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ResourceIds.priceCardTitle;
                DcaTextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    // The subtitle field is found through ResourceIds.labelText, the same id the
                    // order item and product detail bindings use for their own text fields.
                    id = ResourceIds.labelText;
                    DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = ResourceIds.cardPrice;
                        DcaTextView price = ViewBindings.findChildViewById(rootView, id);
                        if (price != null) {
                            // The root is cast only after every child is found, so a root that is
                            // not a MaterialCardView throws ClassCastException here.
                            return new MaterialCardPriceBinding((MaterialCardView) rootView, innerCard, image, title, subtitle, price);
                        }
                    }
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static MaterialCardPriceBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used only for layout params during inflation, not for attaching.
        View root = inflater.inflate(ViewIds.materialCardPrice, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws after the root is already in
        // parent.
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}

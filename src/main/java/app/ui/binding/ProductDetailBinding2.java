/*
 * Binds a product detail layout to typed fields for fourteen required children. These are four
 * text views besides the footnote, two badges, two image views, a LinearLayout container, a
 * quantity picker, a radio button, a nested content layout, a tag list and the footnote. bind
 * looks them up one at a time in a fixed order, each search running over the root's subtree. It
 * stops at the first missing id and throws a NullPointerException naming it. inflate inflates
 * ViewIds.productDetail, can attach it to a parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class ProductDetailBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;
    @NonNull
    public final DcaTextView description;
    /**
     * badge and statusBadge are both DcaBadgeView but are found by different ids, productBadge and
     * statusBadge, so they are distinct views.
     */
    @NonNull
    public final DcaBadgeView badge;
    @NonNull
    public final DcaImageView image;
    /**
     * image and thumbnail come from productImage and productThumbnail, two separate image views in
     * the same layout.
     */
    @NonNull
    public final DcaImageView thumbnail;
    /**
     * A LinearLayout found by ResourceIds.productContainer. Its children are not bound here.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final DcaQuantityPicker quantityPicker;
    /**
     * Found by the shared ResourceIds.radioButton id, the same one the order item binding uses.
     */
    @NonNull
    public final AppCompatRadioButton radioButton;
    /**
     * A ConstraintLayout nested under the root, found by ResourceIds.productContentLayout, and
     * distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final DcaBadgeView statusBadge;
    @NonNull
    public final DcaTagList tagList;
    @NonNull
    public final DcaTextView priceText;
    /**
     * Found by ResourceIds.labelText, which other bindings use for their subtitle or label.
     */
    @NonNull
    public final DcaTextView footnote;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * a null check.
     */
    private ProductDetailBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle,
            @NonNull DcaTextView description,
            @NonNull DcaBadgeView badge,
            @NonNull DcaImageView image,
            @NonNull DcaImageView thumbnail,
            @NonNull LinearLayout container,
            @NonNull DcaQuantityPicker quantityPicker,
            @NonNull AppCompatRadioButton radioButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull DcaBadgeView statusBadge,
            @NonNull DcaTagList tagList,
            @NonNull DcaTextView priceText,
            @NonNull DcaTextView footnote
    ) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.badge = badge;
        this.image = image;
        this.thumbnail = thumbnail;
        this.container = container;
        this.quantityPicker = quantityPicker;
        this.radioButton = radioButton;
        this.contentLayout = contentLayout;
        this.statusBadge = statusBadge;
        this.tagList = tagList;
        this.priceText = priceText;
        this.footnote = footnote;
    }

    @NonNull
    public static ProductDetailBinding2 bind(@NonNull View rootView) {
        // The order is title, subtitle, description, badge, image, thumbnail, container, quantity
        // picker, radio button, content layout, status badge, tag list, price, footnote. For
        // example, if the first twelve are found but ResourceIds.productPrice is not, the message
        // names productPrice and the footnote is never searched.
        int id = ResourceIds.productTitle;
        DcaTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.productSubtitle;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ResourceIds.productDescription;
                DcaTextView description = ViewBindings.findChildViewById(rootView, id);
                if (description != null) {
                    id = ResourceIds.productBadge;
                    DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
                    if (badge != null) {
                        id = ResourceIds.productImage;
                        DcaImageView image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            id = ResourceIds.productThumbnail;
                            DcaImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                            if (thumbnail != null) {
                                id = ResourceIds.productContainer;
                                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = ResourceIds.quantityPicker;
                                    // Each lookup casts to its field's class on assignment. A
                                    // quantityPicker id attached to another view type throws
                                    // ClassCastException instead of the missing-view message.
                                    DcaQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
                                    if (quantityPicker != null) {
                                        id = ResourceIds.radioButton;
                                        AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
                                        if (radioButton != null) {
                                            id = ResourceIds.productContentLayout;
                                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (contentLayout != null) {
                                                id = ResourceIds.statusBadge;
                                                DcaBadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
                                                if (statusBadge != null) {
                                                    id = ResourceIds.tagList;
                                                    DcaTagList tagList = ViewBindings.findChildViewById(rootView, id);
                                                    if (tagList != null) {
                                                        id = ResourceIds.productPrice;
                                                        DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
                                                        if (priceText != null) {
                                                            id = ResourceIds.labelText;
                                                            // The footnote comes last. If it alone is missing,
                                                            // id equals labelText at the throw, even though the
                                                            // field is named footnote.
                                                            DcaTextView footnote = ViewBindings.findChildViewById(rootView, id);
                                                            if (footnote != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // all fourteen children are found.
                                                                return new ProductDetailBinding2((ConstraintLayout) rootView, title, subtitle, description, badge, image, thumbnail, container, quantityPicker, radioButton, contentLayout, statusBadge, tagList, priceText, footnote);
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
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ProductDetailBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent shapes the layout params during inflation but is not attached to here.
        View root = inflater.inflate(ViewIds.productDetail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws after the view is already in
        // parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds an order row layout to typed fields for ten required children: a badge, a content layout,
 * a card, an image, a radio button and five text views. bind searches the ids one by one, in a
 * fixed order, under the root ConstraintLayout. It stops at the first missing id and throws a
 * NullPointerException whose message carries that id's resource name. inflate inflates
 * ViewIds.orderItem, optionally attaches it, and passes the new tree to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class OrderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DcaBadgeView badge;
    /**
     * A ConstraintLayout found by ResourceIds.orderContent. It is a separate view from rootView,
     * even though both have the same type.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final DcaImageView image;
    /**
     * Found by the shared ResourceIds.radioButton id, which the product detail binding also uses.
     */
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;
    @NonNull
    public final DcaTextView detail;
    @NonNull
    public final DcaTextView price;
    /**
     * Found by ResourceIds.labelText, the same id used for the price card's subtitle and the
     * product detail footnote.
     */
    @NonNull
    public final DcaTextView label;

    /**
     * Private, so instances come only from bind, after all ten children are checked.
     */
    private OrderItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DcaBadgeView badge,
            @NonNull ConstraintLayout contentLayout,
            @NonNull CardView cardView,
            @NonNull DcaImageView image,
            @NonNull AppCompatRadioButton radioButton,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle,
            @NonNull DcaTextView detail,
            @NonNull DcaTextView price,
            @NonNull DcaTextView label
    ) {
        this.rootView = rootView;
        this.badge = badge;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.image = image;
        this.radioButton = radioButton;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.price = price;
        this.label = label;
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View rootView) {
        // The order is badge, content, card, image, radio button, title, subtitle, detail, price,
        // label. For example, if the first three are found but ResourceIds.image is absent, id
        // equals image at the throw and the remaining six are never searched.
        int id = ResourceIds.orderBadge;
        DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            id = ResourceIds.orderContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.orderCard;
                CardView cardView = ViewBindings.findChildViewById(rootView, id);
                if (cardView != null) {
                    // The image uses the generic ResourceIds.image id, which is shared with the
                    // action card and thumbnail bindings.
                    id = ResourceIds.image;
                    DcaImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = ResourceIds.radioButton;
                        AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
                        if (radioButton != null) {
                            id = ResourceIds.orderTitle;
                            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = ResourceIds.orderSubtitle;
                                DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = ResourceIds.orderDetail;
                                    DcaTextView detail = ViewBindings.findChildViewById(rootView, id);
                                    if (detail != null) {
                                        id = ResourceIds.orderPrice;
                                        DcaTextView price = ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            id = ResourceIds.labelText;
                                            DcaTextView label = ViewBindings.findChildViewById(rootView, id);
                                            if (label != null) {
                                                // The root is cast only after all ten lookups
                                                // succeed. A root that is not a ConstraintLayout
                                                // throws ClassCastException.
                                                return new OrderItemBinding((ConstraintLayout) rootView, badge, contentLayout, cardView, image, radioButton, title, subtitle, detail, price, label);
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
    public static OrderItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params during inflation without the view being added to it.
        View root = inflater.inflate(ViewIds.orderItem, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        // A layout missing any of the ten children throws here, after the optional addView has
        // already run.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

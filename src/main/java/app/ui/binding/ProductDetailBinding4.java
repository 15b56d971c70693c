/*
 * Gives typed access to the ViewIds.productDetail4 screen: a RelativeLayout root with a button, a
 * card, a scroll view, a product detail container, two ConstraintLayouts and five text views.
 * inflate builds the tree and passes the root to bind, which looks up eleven children by resource
 * ID one after another. The first absent ID stops the sequence and becomes the message of a
 * NullPointerException, so a returned binding always has every field set. The private constructor
 * only stores the views; callers obtain instances through inflate or bind.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ProductDetailBinding4 implements ViewBinding {
    /**
     * The RelativeLayout returned by getRoot. It is the view passed to bind, not one of the
     * looked-up children.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DcaButton button;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DcaProductDetailContainer productDetailContainer;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final DcaTextView titleText;

    @NonNull
    public final DcaTextView priceText;

    @NonNull
    public final DcaTextView subtitleText;

    @NonNull
    public final DcaTextView labelText;

    @NonNull
    public final DcaTextView noteText;

    private ProductDetailBinding4(@NonNull RelativeLayout rootView, @NonNull DcaButton button,
            @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
            @NonNull DcaProductDetailContainer productDetailContainer,
            @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout detailsLayout,
            @NonNull DcaTextView titleText, @NonNull DcaTextView priceText,
            @NonNull DcaTextView subtitleText, @NonNull DcaTextView labelText,
            @NonNull DcaTextView noteText) {
        this.rootView = rootView;
        this.button = button;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.productDetailContainer = productDetailContainer;
        this.scrollView = scrollView;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns this layout's own root and uses the parent
        // only for layout parameters. addView runs only when attachToParent is true and throws for
        // a null parent.
        View root = inflater.inflate(ViewIds.productDetail4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ProductDetailBinding4 bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Lookups follow the order button, cardView, contentLayout, productDetailContainer,
            // scrollView, detailsLayout, then the five texts. When several IDs are absent, only
            // the earliest in this order is reported.
            id = ResourceIds.button;
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.contentLayout;
            // contentLayout here is a child found by ID, unlike the root-derived field of the same
            // name in CardImageBinding4.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.productDetailContainer;
            DcaProductDetailContainer productDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (productDetailContainer == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // detailsLayout and contentLayout are both ConstraintLayouts but are resolved from
            // separate IDs.
            id = ResourceIds.detailsLayout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            // Each of the five text fields is filled from the ID of the same name, titleText
            // through noteText.
            id = ResourceIds.titleText;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.priceText;
            DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.subtitleText;
            DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            DcaTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            DcaTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout. A different root type in the layout throws
            // ClassCastException here, after all lookups have succeeded.
            return new ProductDetailBinding4((RelativeLayout) rootView, button, cardView,
                    contentLayout, productDetailContainer, scrollView, detailsLayout, titleText,
                    priceText, subtitleText, labelText, noteText);
        }
        // For example, if every view exists except labelText, the first nine lookups succeed. The
        // tenth returns null and breaks with id equal to ResourceIds.labelText, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

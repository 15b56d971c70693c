/*
 * Binds a card layout made of four item slots and a footer, each wrapped in its own nested
 * binding. bind finds each slot view under the root and wraps it at once with
 * PromoCardBinding.bind, or with RatingBarsBinding.bind for the footer, before it looks for the
 * next slot. A failure inside a nested bind therefore escapes straight away and later slots are
 * never searched. inflate inflates ViewIds.cardGroup, attaches it on request, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class CardGroupBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    /**
     * The four item fields are separate binding objects, one per slot, built from the views with
     * ResourceIds firstItem through fourthItem.
     */
    @NonNull
    public final PromoCardBinding firstItem;
    @NonNull
    public final PromoCardBinding secondItem;
    @NonNull
    public final PromoCardBinding thirdItem;
    @NonNull
    public final PromoCardBinding fourthItem;
    /**
     * Built by RatingBarsBinding.bind, which throws its own NullPointerException naming a missing
     * icon or bar inside the footer.
     */
    @NonNull
    public final RatingBarsBinding footer;

    private CardGroupBinding(
            @NonNull CardView rootView,
            @NonNull PromoCardBinding firstItem,
            @NonNull PromoCardBinding secondItem,
            @NonNull PromoCardBinding thirdItem,
            @NonNull PromoCardBinding fourthItem,
            @NonNull RatingBarsBinding footer
    ) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.footer = footer;
    }

    @NonNull
    public static CardGroupBinding bind(@NonNull View rootView) {
        // id tracks the slot being searched. If the first three slots exist but fourthItem does
        // not, the message names fourthItem. If a slot exists but its nested bind throws, that
        // exception escapes instead and this message is never built.
        int id = ResourceIds.firstItem;
        View firstItemView = ViewBindings.findChildViewById(rootView, id);
        if (firstItemView != null) {
            PromoCardBinding firstItem = PromoCardBinding.bind(firstItemView);
            id = ResourceIds.secondItem;
            View secondItemView = ViewBindings.findChildViewById(rootView, id);
            if (secondItemView != null) {
                PromoCardBinding secondItem = PromoCardBinding.bind(secondItemView);
                id = ResourceIds.thirdItem;
                View thirdItemView = ViewBindings.findChildViewById(rootView, id);
                if (thirdItemView != null) {
                    PromoCardBinding thirdItem = PromoCardBinding.bind(thirdItemView);
                    id = ResourceIds.fourthItem;
                    View fourthItemView = ViewBindings.findChildViewById(rootView, id);
                    if (fourthItemView != null) {
                        PromoCardBinding fourthItem = PromoCardBinding.bind(fourthItemView);
                        id = ResourceIds.footer;
                        View footerView = ViewBindings.findChildViewById(rootView, id);
                        if (footerView != null) {
                            RatingBarsBinding footer = RatingBarsBinding.bind(footerView);
                            // The root is cast to CardView only after all five slots are bound. A
                            // different root type throws ClassCastException.
                            return new CardGroupBinding((CardView) rootView, firstItem, secondItem, thirdItem, fourthItem, footer);
                        }
                    }
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here; attaching happens below when
        // requested.
        View root = inflater.inflate(ViewIds.cardGroup, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}

/*
 * Binds the loyalty card layout, whose root is a MaterialCardView. inflate creates it from
 * ViewIds.loyaltyCard. bind then finds a nested card view, a guideline, a points row, three texts
 * and two divider views, in that order, and constructs the binding only when all eight are
 * present. Each field is final, so the binding keeps the same views for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyPointsRow;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class LoyaltyCardBinding2 implements ViewBinding {
    /**
     * The root cast in bind and returned by getRoot; cardView comes from a separate lookup by
     * ResourceIds.cardView.
     */
    private final MaterialCardView rootView;

    public final MaterialCardView cardView;
    public final DcaLoyaltyPointsRow pointsRow;
    public final DcaTextView labelText;
    public final DcaTextView pointsText;
    public final DcaTextView valueText;
    /**
     * Plain View dividers found by ResourceIds.dividerBottom and ResourceIds.dividerTop, with no
     * more specific type required.
     */
    public final View dividerBottom;
    public final View dividerTop;
    /**
     * A Guideline only positions other views, but it must still exist in the layout or bind
     * throws.
     */
    public final Guideline guideline;

    /**
     * Argument order must match the call in bind. The two MaterialCardView, three DcaTextView and
     * two View parameters can be swapped without a compile error.
     */
    private LoyaltyCardBinding2(
            MaterialCardView rootView,
            MaterialCardView cardView,
            Guideline guideline,
            DcaLoyaltyPointsRow pointsRow,
            DcaTextView pointsText,
            DcaTextView labelText,
            DcaTextView valueText,
            View dividerTop,
            View dividerBottom) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.guideline = guideline;
        this.pointsRow = pointsRow;
        this.pointsText = pointsText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent only supplies layout params, then adds the view when
     * attachToParent is true. A null parent with that flag set fails on addView.
     */
    public static LoyaltyCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.loyaltyCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks eight lookups from cardView to dividerBottom. A null at any step skips the rest and
     * falls through to the error with id set to that step.
     */
    public static LoyaltyCardBinding2 bind(View rootView) {
        int id = ResourceIds.cardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                id = ResourceIds.pointsRow;
                DcaLoyaltyPointsRow pointsRow = ViewBindings.findChildViewById(rootView, id);
                if (pointsRow != null) {
                    id = ResourceIds.pointsText;
                    DcaTextView pointsText = ViewBindings.findChildViewById(rootView, id);
                    if (pointsText != null) {
                        id = ResourceIds.labelText;
                        DcaTextView labelText = ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null) {
                            id = ResourceIds.valueText;
                            DcaTextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = ResourceIds.dividerTop;
                                View dividerTop = ViewBindings.findChildViewById(rootView, id);
                                if (dividerTop != null) {
                                    id = ResourceIds.dividerBottom;
                                    View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerBottom != null) {
                                        // The root cast throws ClassCastException unless the top
                                        // element is a MaterialCardView.
                                        return new LoyaltyCardBinding2(
                                                (MaterialCardView) rootView,
                                                cardView,
                                                guideline,
                                                pointsRow,
                                                pointsText,
                                                labelText,
                                                valueText,
                                                dividerTop,
                                                dividerBottom);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: every view is present except dividerBottom, so id is ResourceIds.dividerBottom,
        // the last ID assigned before the failing check.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}

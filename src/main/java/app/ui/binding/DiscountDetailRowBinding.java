/*
 * Wraps the ViewIds.discountDetailRow layout, whose root is itself a DcaDiscountDetailRow, in a
 * ViewBinding. inflate builds the view and passes it to bind. No child lookups happen, so rootView
 * and discountRow always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

import com.ralralor.dca.uipack.components.rows.DcaDiscountDetailRow;

public final class DiscountDetailRowBinding implements ViewBinding {
    @NonNull
    private final DcaDiscountDetailRow rootView;

    @NonNull
    public final DcaDiscountDetailRow discountRow;

    private DiscountDetailRowBinding(@NonNull DcaDiscountDetailRow rootView,
            @NonNull DcaDiscountDetailRow discountRow) {
        this.rootView = rootView;
        this.discountRow = discountRow;
    }

    @Override
    @NonNull
    public DcaDiscountDetailRow getRoot() {
        return rootView;
    }

    @NonNull
    public static DiscountDetailRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.discountDetailRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscountDetailRowBinding bind(@NonNull View rootView) {
        // Without this check the casts below would accept null, since casting null succeeds in
        // Java, and the binding would hold null references.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the view passed in is not a
        // DcaDiscountDetailRow.
        DcaDiscountDetailRow discountRow = (DcaDiscountDetailRow) rootView;
        return new DiscountDetailRowBinding((DcaDiscountDetailRow) rootView, discountRow);
    }
}

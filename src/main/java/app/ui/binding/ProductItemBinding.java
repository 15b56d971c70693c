/*
 * Resolves the four child views of one option row (title, price, check box and quantity picker)
 * under a ConstraintLayout root. inflate creates the view tree unattached, optionally adds it to
 * the parent, and binds it; bind requires all four ids and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds one selectable option row: title, additional price, and either a check box or a quantity picker.
 */
public final class ProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaTextView titleText;

    public final DcaTextView priceText;

    /**
     * The check box and the quantity picker are both required by bind, so the layout must include
     * both.
     */
    public final MaterialCheckBox checkBox;

    public final DcaQuantityPicker quantityPicker;

    private ProductItemBinding(ConstraintLayout rootView, DcaTextView titleText, DcaTextView priceText, MaterialCheckBox checkBox, DcaQuantityPicker quantityPicker) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.checkBox = checkBox;
        this.quantityPicker = quantityPicker;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The flag is not forwarded to the inflater, so the returned view is the row's own root; a
     * true flag needs a non-null parent.
     */
    public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.productItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.productItemTitle;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.productItemPrice;
            DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // Example: with the title and price present but no view under
            // ResourceIds.productItemCheckBox, bind breaks here, id keeps that value, and the
            // quantity picker is never searched.
            id = ResourceIds.productItemCheckBox;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ResourceIds.productItemQuantityPicker;
            DcaQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
            if (quantityPicker == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new ProductItemBinding((ConstraintLayout) rootView, titleText, priceText, checkBox, quantityPicker);
        }
        // Turns the id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

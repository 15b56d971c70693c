/*
 * Wraps the promotion_expose_list layout, whose root is the promotion list itself. No child lookup
 * is done, and getRoot() and promotionList return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.R;

import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList;

public final class PromotionExposeListBinding implements ViewBinding {

    private final DcaPromotionExposeList rootView;

    public final DcaPromotionExposeList promotionList;

    private PromotionExposeListBinding(DcaPromotionExposeList rootView,
            DcaPromotionExposeList promotionList) {
        this.rootView = rootView;
        this.promotionList = promotionList;
    }

    @Override
    public DcaPromotionExposeList getRoot() {
        return rootView;
    }

    public static PromotionExposeListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; attaching happens below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.promotion_expose_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromotionExposeListBinding bind(View rootView) {
        // A null root fails here with a NullPointerException named rootView rather than in the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a DcaPromotionExposeList.
        DcaPromotionExposeList promotionList = (DcaPromotionExposeList) rootView;

        return new PromotionExposeListBinding((DcaPromotionExposeList) rootView, promotionList);
    }
}

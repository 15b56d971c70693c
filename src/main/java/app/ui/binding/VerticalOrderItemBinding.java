package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Holds one row of the vertical order list: image, status, date, order id and the reorder, rate and details actions.
 */
public final class VerticalOrderItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaImageView image;

    public final DcaImageView statusIcon;

    public final DcaTextView statusTitle;

    public final DcaTextView orderDate;

    public final DcaTextView orderId;

    public final DcaActionTextView reorderAction;

    public final DcaActionTextView rateOrderAction;

    public final DcaActionTextView viewDetailsAction;

    private VerticalOrderItemBinding(ConstraintLayout rootView, DcaImageView image, DcaImageView statusIcon, DcaTextView statusTitle, DcaTextView orderDate, DcaTextView orderId, DcaActionTextView reorderAction, DcaActionTextView rateOrderAction, DcaActionTextView viewDetailsAction) {
        this.rootView = rootView;
        this.image = image;
        this.statusIcon = statusIcon;
        this.statusTitle = statusTitle;
        this.orderDate = orderDate;
        this.orderId = orderId;
        this.reorderAction = reorderAction;
        this.rateOrderAction = rateOrderAction;
        this.viewDetailsAction = viewDetailsAction;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VerticalOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.verticalOrderItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerticalOrderItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.verticalOrderImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.verticalOrderStatusIcon;
            DcaImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ResourceIds.verticalOrderStatusTitle;
            DcaTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = ResourceIds.verticalOrderDate;
            DcaTextView orderDate = ViewBindings.findChildViewById(rootView, id);
            if (orderDate == null) {
                break missingId;
            }

            id = ResourceIds.verticalOrderId;
            DcaTextView orderId = ViewBindings.findChildViewById(rootView, id);
            if (orderId == null) {
                break missingId;
            }

            id = ResourceIds.actionReorder;
            DcaActionTextView reorderAction = ViewBindings.findChildViewById(rootView, id);
            if (reorderAction == null) {
                break missingId;
            }

            id = ResourceIds.actionRateOrder;
            DcaActionTextView rateOrderAction = ViewBindings.findChildViewById(rootView, id);
            if (rateOrderAction == null) {
                break missingId;
            }

            id = ResourceIds.verticalOrderViewDetails;
            DcaActionTextView viewDetailsAction = ViewBindings.findChildViewById(rootView, id);
            if (viewDetailsAction == null) {
                break missingId;
            }

            return new VerticalOrderItemBinding((ConstraintLayout) rootView, image, statusIcon, statusTitle, orderDate, orderId, reorderAction, rateOrderAction, viewDetailsAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds an order screen layout rooted in a FrameLayout with ten required children: contact info,
 * progress bar, empty state, status view, summary list, payment sum, summary info, a button and
 * two LinearLayouts. inflate builds the tree and passes its root to bind. bind fetches each child
 * by id in that order and returns a fully set binding, or throws a NullPointerException naming the
 * first id that is absent. No child is optional, so any layout used with this class must contain
 * all ten.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryInfo;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList;
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo;
import com.ralralor.dca.uipack.components.order.DcaOrderStatusView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class OrderDetailBinding implements ViewBinding {
    /**
     * The root is private and reached through getRoot, while the children are public final fields
     * set once in the constructor.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DcaLinearContactInfo contactInfo;

    @NonNull
    public final DcaProgressBar progressBar;

    @NonNull
    public final DcaEmptyStateComponent emptyState;

    @NonNull
    public final DcaOrderStatusView statusView;

    @NonNull
    public final DcaOrderSummaryList summaryList;

    @NonNull
    public final DcaPaymentSum paymentSum;

    @NonNull
    public final DcaOrderSummaryInfo summaryInfo;

    @NonNull
    public final DcaButton button;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final LinearLayout registerContainer;

    /**
     * Arguments arrive in the same order in which bind looks the views up, and each is stored
     * unchanged in its final field.
     */
    private OrderDetailBinding(

            @NonNull FrameLayout rootView, @NonNull DcaLinearContactInfo contactInfo,
            @NonNull DcaProgressBar progressBar, @NonNull DcaEmptyStateComponent emptyState,
            @NonNull DcaOrderStatusView statusView, @NonNull DcaOrderSummaryList summaryList,
            @NonNull DcaPaymentSum paymentSum, @NonNull DcaOrderSummaryInfo summaryInfo,
            @NonNull DcaButton button, @NonNull LinearLayout summaryLayout, @NonNull LinearLayout registerContainer) {
        this.rootView = rootView;
        this.contactInfo = contactInfo;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.statusView = statusView;
        this.summaryList = summaryList;
        this.paymentSum = paymentSum;
        this.summaryInfo = summaryInfo;
        this.button = button;
        this.summaryLayout = summaryLayout;
        this.registerContainer = registerContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives the root the parent's layout
        // parameters and keeps it detached until the addView below.
        View root = inflater.inflate(LayoutIdConstants.orderDetailLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {


        // After each lookup, id still holds the value just searched for, and that is what the
        // error message reports after a break.
        int id;
        missingId: {
            id = MenuIds.contactInfo;
            DcaLinearContactInfo contactInfo = ViewBindings.findChildViewById(rootView, id);
            if (contactInfo == null) {
                break missingId;
            }

            id = MenuIds.progressBar;
            DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = MenuIds.emptyState;
            DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = MenuIds.statusView;
            DcaOrderStatusView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = MenuIds.summaryList;
            DcaOrderSummaryList summaryList = ViewBindings.findChildViewById(rootView, id);
            if (summaryList == null) {
                break missingId;
            }

            id = MenuIds.paymentSum;
            DcaPaymentSum paymentSum = ViewBindings.findChildViewById(rootView, id);
            if (paymentSum == null) {
                break missingId;
            }

            id = MenuIds.summaryInfo;
            DcaOrderSummaryInfo summaryInfo = ViewBindings.findChildViewById(rootView, id);
            if (summaryInfo == null) {
                break missingId;
            }

            // This lookup uses orderButton although the local and the field are called button, so
            // a failure here reports the orderButton resource name.
            id = MenuIds.orderButton;
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = MenuIds.summaryLayout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            // registerContainer is checked last, so it is reported only when all nine earlier
            // views were found.
            id = MenuIds.registerContainer;
            LinearLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
            if (registerContainer == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root, matching the type getRoot returns.
            return new OrderDetailBinding((FrameLayout) rootView, contactInfo, progressBar, emptyState, statusView,
                    summaryList, paymentSum, summaryInfo, button, summaryLayout, registerContainer);
        }
        // getResourceName gives the id's full name in package:type/entry form, so the message
        // points at the exact view entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

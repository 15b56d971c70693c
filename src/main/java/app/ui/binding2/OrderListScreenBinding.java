/*
 * Binds a layout with a RelativeLayout root holding a progress bar, an empty-state component, a
 * NestedScrollView and a vertical order list. inflate creates the tree and passes its root to
 * bind. bind looks the four children up by id in that order and returns a binding with all of them
 * set, or throws a NullPointerException naming the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class OrderListScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DcaProgressBar progressBar;

    @NonNull
    public final DcaEmptyStateComponent emptyState;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final DcaVerticalOrderList orderList;

    private OrderListScreenBinding(

            @NonNull RelativeLayout rootView, @NonNull DcaProgressBar progressBar,
            @NonNull DcaEmptyStateComponent emptyState, @NonNull NestedScrollView scrollView,
            @NonNull DcaVerticalOrderList orderList) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.scrollView = scrollView;
        this.orderList = orderList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root rather than parent, and bind
        // needs that root to search from.
        View root = inflater.inflate(LayoutIdConstants.orderListScreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderListScreenBinding bind(@NonNull View rootView) {


        // id is overwritten before each search, so a break leaves it at the absent view's id; with
        // the progress bar and empty state present but no scroll view, the message names
        // scrollView.
        int id;
        missingId: {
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

            // The scroll view and the order list are each found on their own under the root, so
            // nothing here checks that one sits inside the other.
            id = MenuIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = MenuIds.orderList;
            DcaVerticalOrderList orderList = ViewBindings.findChildViewById(rootView, id);
            if (orderList == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, the type getRoot hands back.
            return new OrderListScreenBinding((RelativeLayout) rootView, progressBar, emptyState, scrollView,
                    orderList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

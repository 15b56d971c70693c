/*
 * Binds the cart layout, a ConstraintLayout root with ten required child views, into one object
 * whose public final fields point straight at those views. inflate creates the tree detached, adds
 * it to the parent only on request, and always finishes through bind. bind resolves the children
 * in a fixed order and either returns a binding with every field set or throws, so callers never
 * get a partly filled binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryInfo;
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList;
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList;
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList;
import com.ralralor.dca.uipack.components.note.DcaNoteView;
import com.ralralor.dca.uipack.components.row.DcaNavigationRow;
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaApplicableCouponList couponList;

  @NonNull
  public final DcaCartList cartList;

  @NonNull
  public final DcaOrderSummaryInfo orderSummaryInfo;

  /**
   * Bound from MenuIds.contentContainer rather than an id named after the field, so a change to
   * either the field or that id in the layout has to be matched on the other side.
   */
  @NonNull
  public final DcaEmptyStateComponent emptyState;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final DcaNavigationRow navigationRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DcaNoteView noteView;

  @NonNull
  public final DcaPaymentSum paymentSum;

  @NonNull
  public final DcaSuggestList suggestList;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private CartBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaApplicableCouponList couponList, @NonNull DcaCartList cartList,
      @NonNull DcaOrderSummaryInfo orderSummaryInfo, @NonNull DcaEmptyStateComponent emptyState,
      @NonNull ComposeView composeView, @NonNull DcaNavigationRow navigationRow,
      @NonNull NestedScrollView scrollView, @NonNull DcaNoteView noteView,
      @NonNull DcaPaymentSum paymentSum, @NonNull DcaSuggestList suggestList) {
    this.rootView = rootView;
    this.couponList = couponList;
    this.cartList = cartList;
    this.orderSummaryInfo = orderSummaryInfo;
    this.emptyState = emptyState;
    this.composeView = composeView;
    this.navigationRow = navigationRow;
    this.scrollView = scrollView;
    this.noteView = noteView;
    this.paymentSum = paymentSum;
    this.suggestList = suggestList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater compute the root's layout params
    // without adding it; when attachToParent is true, parent must not be null, since addView is
    // then called on it.
    View root = inflater.inflate(LayoutIdConstants.cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the failing resource id. For example, if both noteView and suggestList are absent,
    // the lookups stop at noteView, suggestList is never searched for, and the message names
    // noteView's resource.
    missingId: {
      id = MenuIds.couponList;
      DcaApplicableCouponList couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = MenuIds.cartList;
      DcaCartList cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = MenuIds.cartSummaryInfo;
      DcaOrderSummaryInfo orderSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryInfo == null) {
        break missingId;
      }

      id = MenuIds.contentContainer;
      DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = MenuIds.composeView;
      // findChildViewById is generic, so if the view carrying this id is not a ComposeView the
      // assignment throws ClassCastException instead of taking the missing-view path.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = MenuIds.navigationRow;
      DcaNavigationRow navigationRow = ViewBindings.findChildViewById(rootView, id);
      if (navigationRow == null) {
        break missingId;
      }

      id = MenuIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = MenuIds.noteView;
      DcaNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = MenuIds.paymentSum;
      DcaPaymentSum paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      id = MenuIds.suggestList;
      DcaSuggestList suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, only after all ten children were found.
      return new CartBinding((ConstraintLayout) rootView, couponList, cartList, orderSummaryInfo,
          emptyState, composeView, navigationRow, scrollView, noteView, paymentSum, suggestList);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the checkout summary layout, a ConstraintLayout root with fifteen required children, into
 * one object whose public final fields point straight at those views. inflate inflates the layout
 * detached, optionally attaches it to the given parent, and always finishes through bind. bind
 * looks the children up in the same order the fields are declared and stops at the first one it
 * cannot find. The private constructor runs only when all fifteen resolve, so a returned binding
 * never holds a null field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.delivery.DcaDeliveryDetail;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryInfo;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList;
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList;
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList;
import com.ralralor.dca.uipack.components.note.DcaNoteView;
import com.ralralor.dca.uipack.components.payment.DcaPaymentInfo;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.row.DcaNavigationRow;
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum;
import com.ralralor.dca.uipack.components.text.DcaLinkTextView;
import com.ralralor.dca.uipack.components.user.DcaStoreCredit;
import com.ralralor.dca.uipack.components.user.DcaUserInfo;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutSummaryBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot so the caller can place the whole tree in its
   * hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaApplicableCouponList couponList;

  /**
   * A plain CardView from the androidx library, while most other children here are custom
   * components.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final DcaProgressBar progressBar;

  @NonNull
  public final DcaDeliveryDetail deliveryDetail;

  @NonNull
  public final DcaLinkTextView linkText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final DcaNavigationRow navigationRow;

  @NonNull
  public final DcaNoteView noteView;

  @NonNull
  public final DcaOrderSummaryInfo orderSummaryInfo;

  @NonNull
  public final DcaOrderSummaryList orderSummaryList;

  @NonNull
  public final DcaPaymentInfo paymentInfo;

  @NonNull
  public final DcaPaymentSum paymentSum;

  @NonNull
  public final DcaStoreCredit storeCredit;

  @NonNull
  public final DcaTipsList tipsList;

  @NonNull
  public final DcaUserInfo userInfo;

  /**
   * Only bind calls this, after all fifteen lookups succeeded; every parameter has a distinct
   * type, so a swapped argument in bind fails to compile instead of binding the wrong view.
   */
  private CheckoutSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaApplicableCouponList couponList, @NonNull CardView cardView,
      @NonNull DcaProgressBar progressBar, @NonNull DcaDeliveryDetail deliveryDetail,
      @NonNull DcaLinkTextView linkText, @NonNull ComposeView composeView,
      @NonNull DcaNavigationRow navigationRow, @NonNull DcaNoteView noteView,
      @NonNull DcaOrderSummaryInfo orderSummaryInfo, @NonNull DcaOrderSummaryList orderSummaryList,
      @NonNull DcaPaymentInfo paymentInfo, @NonNull DcaPaymentSum paymentSum,
      @NonNull DcaStoreCredit storeCredit, @NonNull DcaTipsList tipsList,
      @NonNull DcaUserInfo userInfo) {
    this.rootView = rootView;
    this.couponList = couponList;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.deliveryDetail = deliveryDetail;
    this.linkText = linkText;
    this.composeView = composeView;
    this.navigationRow = navigationRow;
    this.noteView = noteView;
    this.orderSummaryInfo = orderSummaryInfo;
    this.orderSummaryList = orderSummaryList;
    this.paymentInfo = paymentInfo;
    this.paymentSum = paymentSum;
    this.storeCredit = storeCredit;
    this.tipsList = tipsList;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent's type,
    // while attachToRoot false leaves attaching to the check below.
    View root = inflater.inflate(LayoutIdConstants.checkoutSummary, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent with true throws
      // NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed and
    // later lookups are skipped. For example, if deliveryDetail is absent, the couponList,
    // cardView and progressBar lookups succeed, the fourth returns null, and the message names
    // MenuIds.deliveryDetail.
    missingId: {
      id = MenuIds.couponList;
      DcaApplicableCouponList couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = MenuIds.cardView;
      // A view with this id but another class than CardView causes a ClassCastException from the
      // generic return, not the missing-view error below.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = MenuIds.progressBar;
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MenuIds.deliveryDetail;
      DcaDeliveryDetail deliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDetail == null) {
        break missingId;
      }

      id = MenuIds.linkText;
      DcaLinkTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = MenuIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = MenuIds.navigationRow;
      DcaNavigationRow navigationRow = ViewBindings.findChildViewById(rootView, id);
      if (navigationRow == null) {
        break missingId;
      }

      id = MenuIds.noteView;
      DcaNoteView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = MenuIds.orderSummaryInfo;
      DcaOrderSummaryInfo orderSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryInfo == null) {
        break missingId;
      }

      id = MenuIds.orderSummaryList;
      DcaOrderSummaryList orderSummaryList = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryList == null) {
        break missingId;
      }

      id = MenuIds.paymentInfo;
      DcaPaymentInfo paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = MenuIds.paymentSum;
      DcaPaymentSum paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      id = MenuIds.storeCredit;
      DcaStoreCredit storeCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeCredit == null) {
        break missingId;
      }

      id = MenuIds.tipsList;
      DcaTipsList tipsList = ViewBindings.findChildViewById(rootView, id);
      if (tipsList == null) {
        break missingId;
      }

      id = MenuIds.userInfo;
      DcaUserInfo userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of the wrong type is only reported
      // once every child was found.
      return new CheckoutSummaryBinding((ConstraintLayout) rootView, couponList, cardView,
          progressBar, deliveryDetail, linkText, composeView, navigationRow, noteView,
          orderSummaryInfo, orderSummaryList, paymentInfo, paymentSum, storeCredit, tipsList,
          userInfo);
    }
    // getResourceName gives the full resource name for the message; the exception type is
    // NullPointerException even though no reference is dereferenced on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

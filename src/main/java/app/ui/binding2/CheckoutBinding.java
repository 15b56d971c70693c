/*
 * Binds the checkout layout, rooted at a ConstraintLayout, to nine children: a button, an order
 * summary, a progress bar, a LinearLayout, a ComposeView, a NestedScrollView, a pay-with list, a
 * payment sum and a store credit view. inflate creates the hierarchy and passes its root to bind.
 * bind looks up each child by id in declaration order and returns a fully populated instance. If a
 * child is missing, it throws a NullPointerException naming the first missing id. Callers read the
 * public fields directly; no field changes after construction.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryInfo;
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum;
import com.ralralor.dca.uipack.components.user.DcaStoreCredit;

import app.R;

public final class CheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaOrderSummaryInfo orderInfo;

  @NonNull
  public final DcaProgressBar progress;

  @NonNull
  public final LinearLayout layout;

  /**
   * A ComposeView placed inside this view layout, where callers can set Compose content alongside
   * the classic views.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DcaPayWithList payWithList;

  @NonNull
  public final DcaPaymentSum paymentSum;

  @NonNull
  public final DcaStoreCredit storeCredit;

  /**
   * Private. The only route to an instance is bind, which has already proved every argument
   * non-null.
   */
  private CheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull DcaButton button,
      @NonNull DcaOrderSummaryInfo orderInfo, @NonNull DcaProgressBar progress,
      @NonNull LinearLayout layout, @NonNull ComposeView composeView,
      @NonNull NestedScrollView scrollView, @NonNull DcaPayWithList payWithList,
      @NonNull DcaPaymentSum paymentSum, @NonNull DcaStoreCredit storeCredit) {
    this.rootView = rootView;
    this.button = button;
    this.orderInfo = orderInfo;
    this.progress = progress;
    this.layout = layout;
    this.composeView = composeView;
    this.scrollView = scrollView;
    this.payWithList = payWithList;
    this.paymentSum = paymentSum;
    this.storeCredit = storeCredit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call. The parent, if given, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.checkout, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that lookup's id. For example, if
    // pay_with_list is missing, the six earlier views are found, and the message names
    // pay_with_list.
    missingId: {
      id = R.id.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.order_info;
      DcaOrderSummaryInfo orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.progress;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pay_with_list;
      DcaPayWithList payWithList = ViewBindings.findChildViewById(rootView, id);
      if (payWithList == null) {
        break missingId;
      }

      id = R.id.payment_sum;
      DcaPaymentSum paymentSum = ViewBindings.findChildViewById(rootView, id);
      if (paymentSum == null) {
        break missingId;
      }

      id = R.id.store_credit;
      DcaStoreCredit storeCredit = ViewBindings.findChildViewById(rootView, id);
      if (storeCredit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new CheckoutBinding((ConstraintLayout) rootView, button, orderInfo, progress, layout,
          composeView, scrollView, payWithList, paymentSum, storeCredit);
    }
    // getResourceName converts the numeric id into a readable name, so the exception shows which
    // view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

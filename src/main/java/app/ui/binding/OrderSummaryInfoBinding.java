/*
 * Resolves the views of the order summary layout under a LinearLayout root and holds them as
 * public final fields: nine row containers (subtotal, delivery fee, payment fee, tipping, tax,
 * discount, store credit, loyalty points, loyalty rewards), their text views, a loyalty earn row
 * and a decorator. inflate builds the view tree and hands its root to bind, which looks up 29 ids
 * in a fixed sequence and constructs the binding only when every one is found. A single absent
 * view aborts the whole bind with an exception naming it, so code reading these fields never sees
 * a null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyEarnRow;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

/**
 * Binding for DcaOrderSummaryInfo: one row per amount of the order summary.
 */
public final class OrderSummaryInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout before it is
   * stored here, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container of the subtotal row; the label and value below are found by searching from the root,
   * not inside this container, so bind does not depend on how they are nested as long as their ids
   * lie below the root.
   */
  @NonNull
  public final LinearLayout layoutSubtotal;

  @NonNull
  public final DcaTextView textSubtotalLabel;

  @NonNull
  public final DcaTextView textSubtotalValue;

  @NonNull
  public final LinearLayout layoutDeliveryFee;

  @NonNull
  public final DcaTextView textDeliveryFeeLabel;

  @NonNull
  public final DcaTextView textDeliveryFeeValue;

  @NonNull
  public final LinearLayout layoutPaymentFee;

  @NonNull
  public final DcaTextView textPaymentFeeLabel;

  @NonNull
  public final DcaTextView textPaymentFeeValue;

  /**
   * Tipping row container; unlike the subtotal, delivery fee and payment fee rows, this row and
   * the tax row expose only a value view, so no label for them is reachable through this binding.
   */
  @NonNull
  public final LinearLayout layoutTipping;

  @NonNull
  public final DcaTextView textTippingValue;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final DcaTextView textTaxValue;

  /**
   * Discount row container; this row carries four views of its own: title, value, coupon code text
   * and the remove action.
   */
  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final DcaTextView textDiscountTitle;

  @NonNull
  public final DcaTextView textDiscountValue;

  @NonNull
  public final DcaTextView textCouponCode;

  /**
   * The only action view in the binding; its type is DcaActionTextView rather than DcaTextView, so
   * the element with this id must be of that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final DcaActionTextView actionViewRemoveDiscount;

  @NonNull
  public final LinearLayout layoutStoreCredit;

  @NonNull
  public final DcaTextView textStoreCreditLabel;

  @NonNull
  public final DcaTextView textStoreCreditValue;

  @NonNull
  public final LinearLayout layoutLoyaltyPoints;

  @NonNull
  public final DcaTextView textLoyaltyPointsLabel;

  @NonNull
  public final DcaTextView textLoyaltyPointsValue;

  @NonNull
  public final LinearLayout layoutLoyaltyRewards;

  @NonNull
  public final DcaTextView textLoyaltyRewardTitle;

  @NonNull
  public final DcaTextView textLoyaltyRewardValue;

  /**
   * Loyalty earn row, looked up directly by id with no row container of its own in this binding.
   */
  @NonNull
  public final DcaLoyaltyEarnRow loyaltyEarnRow;

  /**
   * Last id bind checks; because of that order, a missing decorator is reported only after all 28
   * earlier views were found.
   */
  @NonNull
  public final DcaViewDecorator decorator;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter only after
   * checking each one for null.
   */
  private OrderSummaryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSubtotal,
      @NonNull DcaTextView textSubtotalLabel,
      @NonNull DcaTextView textSubtotalValue,
      @NonNull LinearLayout layoutDeliveryFee,
      @NonNull DcaTextView textDeliveryFeeLabel,
      @NonNull DcaTextView textDeliveryFeeValue,
      @NonNull LinearLayout layoutPaymentFee,
      @NonNull DcaTextView textPaymentFeeLabel,
      @NonNull DcaTextView textPaymentFeeValue,
      @NonNull LinearLayout layoutTipping,
      @NonNull DcaTextView textTippingValue,
      @NonNull LinearLayout layoutTax,
      @NonNull DcaTextView textTaxValue,
      @NonNull LinearLayout layoutDiscount,
      @NonNull DcaTextView textDiscountTitle,
      @NonNull DcaTextView textDiscountValue,
      @NonNull DcaTextView textCouponCode,
      @NonNull DcaActionTextView actionViewRemoveDiscount,
      @NonNull LinearLayout layoutStoreCredit,
      @NonNull DcaTextView textStoreCreditLabel,
      @NonNull DcaTextView textStoreCreditValue,
      @NonNull LinearLayout layoutLoyaltyPoints,
      @NonNull DcaTextView textLoyaltyPointsLabel,
      @NonNull DcaTextView textLoyaltyPointsValue,
      @NonNull LinearLayout layoutLoyaltyRewards,
      @NonNull DcaTextView textLoyaltyRewardTitle,
      @NonNull DcaTextView textLoyaltyRewardValue,
      @NonNull DcaLoyaltyEarnRow loyaltyEarnRow,
      @NonNull DcaViewDecorator decorator) {
    this.rootView = rootView;
    this.layoutSubtotal = layoutSubtotal;
    this.textSubtotalLabel = textSubtotalLabel;
    this.textSubtotalValue = textSubtotalValue;
    this.layoutDeliveryFee = layoutDeliveryFee;
    this.textDeliveryFeeLabel = textDeliveryFeeLabel;
    this.textDeliveryFeeValue = textDeliveryFeeValue;
    this.layoutPaymentFee = layoutPaymentFee;
    this.textPaymentFeeLabel = textPaymentFeeLabel;
    this.textPaymentFeeValue = textPaymentFeeValue;
    this.layoutTipping = layoutTipping;
    this.textTippingValue = textTippingValue;
    this.layoutTax = layoutTax;
    this.textTaxValue = textTaxValue;
    this.layoutDiscount = layoutDiscount;
    this.textDiscountTitle = textDiscountTitle;
    this.textDiscountValue = textDiscountValue;
    this.textCouponCode = textCouponCode;
    this.actionViewRemoveDiscount = actionViewRemoveDiscount;
    this.layoutStoreCredit = layoutStoreCredit;
    this.textStoreCreditLabel = textStoreCreditLabel;
    this.textStoreCreditValue = textStoreCreditValue;
    this.layoutLoyaltyPoints = layoutLoyaltyPoints;
    this.textLoyaltyPointsLabel = textLoyaltyPointsLabel;
    this.textLoyaltyPointsValue = textLoyaltyPointsValue;
    this.layoutLoyaltyRewards = layoutLoyaltyRewards;
    this.textLoyaltyRewardTitle = textLoyaltyRewardTitle;
    this.textLoyaltyRewardValue = textLoyaltyRewardValue;
    this.loyaltyEarnRow = loyaltyEarnRow;
    this.decorator = decorator;
  }

  /**
   * Returns the LinearLayout that bind received, the inflated layout root, not the parent passed
   * to inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false makes the inflater return the layout root itself, which bind requires;
    // parent, when non-null, only provides layout parameters.
    View root = inflater.inflate(R.layout.order_summary_info, parent, false);
    // Attaching is done afterwards by addView, so passing true with a null parent fails here
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id through ViewBindings.findChildViewById, which searches the
   * descendants of rootView but not rootView itself, in the same order as the fields.
   */
  @NonNull
  public static OrderSummaryInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is what the message below reports.
    int id;
    missingId: {
      // Assigning the found view to a typed local casts it, so a view with the right id but the
      // wrong class throws ClassCastException instead of taking the missing-id path.
      id = R.id.layoutSubtotal;
      LinearLayout layoutSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtotal == null) {
        break missingId;
      }

      id = R.id.textSubtotalLabel;
      DcaTextView textSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.textSubtotalValue;
      DcaTextView textSubtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textSubtotalValue == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryFee;
      LinearLayout layoutDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryFee == null) {
        break missingId;
      }

      id = R.id.textDeliveryFeeLabel;
      DcaTextView textDeliveryFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryFeeLabel == null) {
        break missingId;
      }

      id = R.id.textDeliveryFeeValue;
      DcaTextView textDeliveryFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryFeeValue == null) {
        break missingId;
      }

      id = R.id.layoutPaymentFee;
      LinearLayout layoutPaymentFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentFee == null) {
        break missingId;
      }

      id = R.id.textPaymentFeeLabel;
      DcaTextView textPaymentFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentFeeLabel == null) {
        break missingId;
      }

      id = R.id.textPaymentFeeValue;
      DcaTextView textPaymentFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentFeeValue == null) {
        break missingId;
      }

      id = R.id.layoutTipping;
      LinearLayout layoutTipping = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipping == null) {
        break missingId;
      }

      id = R.id.textTippingValue;
      DcaTextView textTippingValue = ViewBindings.findChildViewById(rootView, id);
      if (textTippingValue == null) {
        break missingId;
      }

      id = R.id.layoutTax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.textTaxValue;
      DcaTextView textTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (textTaxValue == null) {
        break missingId;
      }

      id = R.id.layoutDiscount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.textDiscountTitle;
      DcaTextView textDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountTitle == null) {
        break missingId;
      }

      id = R.id.textDiscountValue;
      DcaTextView textDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountValue == null) {
        break missingId;
      }

      // Example: if the layout lacks textCouponCode, the lookups up to textDiscountValue succeed,
      // the break leaves id equal to R.id.textCouponCode, and later ids such as decorator are
      // never checked.
      id = R.id.textCouponCode;
      DcaTextView textCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (textCouponCode == null) {
        break missingId;
      }

      id = R.id.actionViewRemoveDiscount;
      DcaActionTextView actionViewRemoveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (actionViewRemoveDiscount == null) {
        break missingId;
      }

      id = R.id.layoutStoreCredit;
      LinearLayout layoutStoreCredit = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreCredit == null) {
        break missingId;
      }

      id = R.id.textStoreCreditLabel;
      DcaTextView textStoreCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (textStoreCreditLabel == null) {
        break missingId;
      }

      id = R.id.textStoreCreditValue;
      DcaTextView textStoreCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (textStoreCreditValue == null) {
        break missingId;
      }

      id = R.id.layoutLoyaltyPoints;
      LinearLayout layoutLoyaltyPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyaltyPoints == null) {
        break missingId;
      }

      id = R.id.textLoyaltyPointsLabel;
      DcaTextView textLoyaltyPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyPointsLabel == null) {
        break missingId;
      }

      id = R.id.textLoyaltyPointsValue;
      DcaTextView textLoyaltyPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyPointsValue == null) {
        break missingId;
      }

      id = R.id.layoutLoyaltyRewards;
      LinearLayout layoutLoyaltyRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyaltyRewards == null) {
        break missingId;
      }

      id = R.id.textLoyaltyRewardTitle;
      DcaTextView textLoyaltyRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyRewardTitle == null) {
        break missingId;
      }

      id = R.id.textLoyaltyRewardValue;
      DcaTextView textLoyaltyRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (textLoyaltyRewardValue == null) {
        break missingId;
      }

      id = R.id.loyaltyEarnRow;
      DcaLoyaltyEarnRow loyaltyEarnRow = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyEarnRow == null) {
        break missingId;
      }

      id = R.id.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null; the cast requires the inflated root to
      // be a LinearLayout.
      return new OrderSummaryInfoBinding((LinearLayout) rootView, layoutSubtotal, textSubtotalLabel, textSubtotalValue, layoutDeliveryFee, textDeliveryFeeLabel, textDeliveryFeeValue, layoutPaymentFee, textPaymentFeeLabel, textPaymentFeeValue, layoutTipping, textTippingValue, layoutTax, textTaxValue, layoutDiscount, textDiscountTitle, textDiscountValue, textCouponCode, actionViewRemoveDiscount, layoutStoreCredit, textStoreCreditLabel, textStoreCreditValue, layoutLoyaltyPoints, textLoyaltyPointsLabel, textLoyaltyPointsValue, layoutLoyaltyRewards, textLoyaltyRewardTitle, textLoyaltyRewardValue, loyaltyEarnRow, decorator);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // unknown to these resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required view was absent; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a price summary layout rooted in a LinearLayout and exposes thirty child views as public
 * fields. They are two decorators, seven amount rows each given as a container plus label and
 * value texts, a remove-discount image, and a calories card with its layout and four numbered
 * labels. bind resolves them one by one in declaration order and either builds the binding or
 * throws naming the first missing ID. The inflate overloads supply the root and defer to bind.
 * Every field is set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;

/**
 * View binding for the price summary: one row of label and value per amount, the remove-discount action and the calories card.
 */
public final class DcaPriceSumBinding implements ViewBinding {
  /**
   * The inflated root; every other field refers to a view that bind found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout lacking it fails before any other view is searched.
   */
  @NonNull
  public final DcaViewDecorator viewDecorater;

  /**
   * Checked second, right after viewDecorater, and stored independently of it.
   */
  @NonNull
  public final DcaViewDecorator viewDecoratorBottom;

  /**
   * Each row below is stored as its container followed by its label and value views. bind checks
   * them in that same container, label, value order.
   */
  @NonNull
  public final LinearLayout layoutSubtotal;

  @NonNull
  public final DcaTextView textViewSubtotalLabel;

  @NonNull
  public final DcaTextView textViewSubtotalValue;

  /**
   * Like every row, required by bind. No lookup here is optional, so a layout without this row
   * cannot be bound.
   */
  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final DcaTextView textViewDiscountLabel;

  @NonNull
  public final DcaTextView textViewDiscountValue;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final DcaTextView textViewTaxLabel;

  @NonNull
  public final DcaTextView textViewTaxValue;

  /**
   * The payment fee and delivery fee rows follow tax in both the field list and the lookup order.
   */
  @NonNull
  public final LinearLayout layoutPaymentFee;

  @NonNull
  public final DcaTextView textViewPaymentFeeLabel;

  @NonNull
  public final DcaTextView textViewPaymentFeeValue;

  @NonNull
  public final LinearLayout layoutDeliveryFee;

  @NonNull
  public final DcaTextView textViewDeliveryFeeLabel;

  @NonNull
  public final DcaTextView textViewDeliveryFeeValue;

  /**
   * The loyalty points and loyalty rewards rows are the last two rows bind checks.
   */
  @NonNull
  public final LinearLayout layoutLoyaltyPoints;

  @NonNull
  public final DcaTextView textViewLoyaltyPointsLabel;

  @NonNull
  public final DcaTextView textViewLoyaltyPointsValue;

  @NonNull
  public final LinearLayout layoutLoyaltyRewards;

  @NonNull
  public final DcaTextView textViewLoyaltyRewardsLabel;

  @NonNull
  public final DcaTextView textViewLoyaltyRewardsValue;

  /**
   * The binding only holds this reference; no listener is set on it in this class.
   */
  @NonNull
  public final DcaImageView actionViewRemoveDiscount;

  /**
   * The card, caloriesLayout and the four numbered labels after it are the last six lookups in
   * bind, so a missing price row is reported before any of them.
   */
  @NonNull
  public final MaterialCardView calorieCardView;

  /**
   * Resolved by ID on its own; bind does not check that it sits inside calorieCardView.
   */
  @NonNull
  public final LinearLayout caloriesLayout;

  /**
   * The four labels below are only resolved and stored; nothing in this class reads or sets their
   * text.
   */
  @NonNull
  public final DcaTextView sixteenthLabel;

  @NonNull
  public final DcaTextView seventeenthLabel;

  @NonNull
  public final DcaTextView eighteenthLabel;

  /**
   * Declared directly after eighteenthLabel; the constructor and bind keep that same order.
   */
  @NonNull
  public final DcaTextView twentiethLabel;

  /**
   * Takes thirty-one positional views, eighteen of them DcaTextView, so two swapped arguments of
   * the same type would still compile. bind passes them in the exact order of the fields.
   */
  private DcaPriceSumBinding(@NonNull LinearLayout rootView,
      @NonNull DcaViewDecorator viewDecorater,
      @NonNull DcaViewDecorator viewDecoratorBottom,
      @NonNull LinearLayout layoutSubtotal,
      @NonNull DcaTextView textViewSubtotalLabel,
      @NonNull DcaTextView textViewSubtotalValue,
      @NonNull LinearLayout layoutDiscount,
      @NonNull DcaTextView textViewDiscountLabel,
      @NonNull DcaTextView textViewDiscountValue,
      @NonNull LinearLayout layoutTax,
      @NonNull DcaTextView textViewTaxLabel,
      @NonNull DcaTextView textViewTaxValue,
      @NonNull LinearLayout layoutPaymentFee,
      @NonNull DcaTextView textViewPaymentFeeLabel,
      @NonNull DcaTextView textViewPaymentFeeValue,
      @NonNull LinearLayout layoutDeliveryFee,
      @NonNull DcaTextView textViewDeliveryFeeLabel,
      @NonNull DcaTextView textViewDeliveryFeeValue,
      @NonNull LinearLayout layoutLoyaltyPoints,
      @NonNull DcaTextView textViewLoyaltyPointsLabel,
      @NonNull DcaTextView textViewLoyaltyPointsValue,
      @NonNull LinearLayout layoutLoyaltyRewards,
      @NonNull DcaTextView textViewLoyaltyRewardsLabel,
      @NonNull DcaTextView textViewLoyaltyRewardsValue,
      @NonNull DcaImageView actionViewRemoveDiscount,
      @NonNull MaterialCardView calorieCardView,
      @NonNull LinearLayout caloriesLayout,
      @NonNull DcaTextView sixteenthLabel,
      @NonNull DcaTextView seventeenthLabel,
      @NonNull DcaTextView eighteenthLabel,
      @NonNull DcaTextView twentiethLabel) {
    // Assigns in parameter order, which is also the field and lookup order.
    this.rootView = rootView;
    this.viewDecorater = viewDecorater;
    this.viewDecoratorBottom = viewDecoratorBottom;
    this.layoutSubtotal = layoutSubtotal;
    this.textViewSubtotalLabel = textViewSubtotalLabel;
    this.textViewSubtotalValue = textViewSubtotalValue;
    this.layoutDiscount = layoutDiscount;
    this.textViewDiscountLabel = textViewDiscountLabel;
    this.textViewDiscountValue = textViewDiscountValue;
    this.layoutTax = layoutTax;
    this.textViewTaxLabel = textViewTaxLabel;
    this.textViewTaxValue = textViewTaxValue;
    this.layoutPaymentFee = layoutPaymentFee;
    this.textViewPaymentFeeLabel = textViewPaymentFeeLabel;
    this.textViewPaymentFeeValue = textViewPaymentFeeValue;
    this.layoutDeliveryFee = layoutDeliveryFee;
    this.textViewDeliveryFeeLabel = textViewDeliveryFeeLabel;
    this.textViewDeliveryFeeValue = textViewDeliveryFeeValue;
    this.layoutLoyaltyPoints = layoutLoyaltyPoints;
    this.textViewLoyaltyPointsLabel = textViewLoyaltyPointsLabel;
    this.textViewLoyaltyPointsValue = textViewLoyaltyPointsValue;
    this.layoutLoyaltyRewards = layoutLoyaltyRewards;
    this.textViewLoyaltyRewardsLabel = textViewLoyaltyRewardsLabel;
    this.textViewLoyaltyRewardsValue = textViewLoyaltyRewardsValue;
    this.actionViewRemoveDiscount = actionViewRemoveDiscount;
    this.calorieCardView = calorieCardView;
    this.caloriesLayout = caloriesLayout;
    this.sixteenthLabel = sixteenthLabel;
    this.seventeenthLabel = seventeenthLabel;
    this.eighteenthLabel = eighteenthLabel;
    this.twentiethLabel = twentiethLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static DcaPriceSumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaPriceSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root itself; parent, when
    // given, only decides the layout params type.
    View root = inflater.inflate(R.layout.dca_price_sum, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the value passed to bind; a true attachToParent
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaPriceSumBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block serves all thirty lookups: id is written before each search. The first
    // null breaks out with id naming that view, and every later lookup is skipped.
    missingId: {
      id = R.id.viewDecorater;
      // findChildViewById is generic, so a view of another type under this ID fails with
      // ClassCastException at the assignment instead of returning null.
      DcaViewDecorator viewDecorater = ViewBindings.findChildViewById(rootView, id);
      if (viewDecorater == null) {
        break missingId;
      }

      id = R.id.viewDecoratorBottom;
      DcaViewDecorator viewDecoratorBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDecoratorBottom == null) {
        break missingId;
      }

      // The subtotal container and its two texts are the first row checked. Rows then follow in
      // the order subtotal, discount, tax, payment fee, delivery fee, loyalty points, loyalty
      // rewards.
      id = R.id.layoutSubtotal;
      LinearLayout layoutSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtotal == null) {
        break missingId;
      }

      id = R.id.textViewSubtotalLabel;
      DcaTextView textViewSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.textViewSubtotalValue;
      DcaTextView textViewSubtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotalValue == null) {
        break missingId;
      }

      id = R.id.layoutDiscount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.textViewDiscountLabel;
      DcaTextView textViewDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountLabel == null) {
        break missingId;
      }

      id = R.id.textViewDiscountValue;
      DcaTextView textViewDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscountValue == null) {
        break missingId;
      }

      id = R.id.layoutTax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.textViewTaxLabel;
      DcaTextView textViewTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaxLabel == null) {
        break missingId;
      }

      id = R.id.textViewTaxValue;
      DcaTextView textViewTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaxValue == null) {
        break missingId;
      }

      id = R.id.layoutPaymentFee;
      LinearLayout layoutPaymentFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentFee == null) {
        break missingId;
      }

      id = R.id.textViewPaymentFeeLabel;
      DcaTextView textViewPaymentFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentFeeLabel == null) {
        break missingId;
      }

      id = R.id.textViewPaymentFeeValue;
      DcaTextView textViewPaymentFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentFeeValue == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryFee;
      LinearLayout layoutDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryFee == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryFeeLabel;
      DcaTextView textViewDeliveryFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryFeeLabel == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryFeeValue;
      DcaTextView textViewDeliveryFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryFeeValue == null) {
        break missingId;
      }

      id = R.id.layoutLoyaltyPoints;
      LinearLayout layoutLoyaltyPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyaltyPoints == null) {
        break missingId;
      }

      id = R.id.textViewLoyaltyPointsLabel;
      DcaTextView textViewLoyaltyPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoyaltyPointsLabel == null) {
        break missingId;
      }

      id = R.id.textViewLoyaltyPointsValue;
      DcaTextView textViewLoyaltyPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoyaltyPointsValue == null) {
        break missingId;
      }

      id = R.id.layoutLoyaltyRewards;
      LinearLayout layoutLoyaltyRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoyaltyRewards == null) {
        break missingId;
      }

      id = R.id.textViewLoyaltyRewardsLabel;
      DcaTextView textViewLoyaltyRewardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoyaltyRewardsLabel == null) {
        break missingId;
      }

      id = R.id.textViewLoyaltyRewardsValue;
      DcaTextView textViewLoyaltyRewardsValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoyaltyRewardsValue == null) {
        break missingId;
      }

      // Only the remove-discount image and the calories group remain, so reaching here means all
      // seven rows were found.
      id = R.id.actionViewRemoveDiscount;
      DcaImageView actionViewRemoveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (actionViewRemoveDiscount == null) {
        break missingId;
      }

      id = R.id.calorieCardView;
      MaterialCardView calorieCardView = ViewBindings.findChildViewById(rootView, id);
      if (calorieCardView == null) {
        break missingId;
      }

      id = R.id.caloriesLayout;
      LinearLayout caloriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLayout == null) {
        break missingId;
      }

      // The numbered labels are checked sixteenth through eighteenth and then twentieth.
      id = R.id.sixteenthLabel;
      DcaTextView sixteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthLabel == null) {
        break missingId;
      }

      id = R.id.seventeenthLabel;
      DcaTextView seventeenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthLabel == null) {
        break missingId;
      }

      id = R.id.eighteenthLabel;
      DcaTextView eighteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighteenthLabel == null) {
        break missingId;
      }

      id = R.id.twentiethLabel;
      DcaTextView twentiethLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentiethLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The root cast requires the
      // layout root to be a LinearLayout or fails with ClassCastException.
      return new DcaPriceSumBinding((LinearLayout) rootView, viewDecorater, viewDecoratorBottom, layoutSubtotal, textViewSubtotalLabel, textViewSubtotalValue, layoutDiscount, textViewDiscountLabel, textViewDiscountValue, layoutTax, textViewTaxLabel, textViewTaxValue, layoutPaymentFee, textViewPaymentFeeLabel, textViewPaymentFeeValue, layoutDeliveryFee, textViewDeliveryFeeLabel, textViewDeliveryFeeValue, layoutLoyaltyPoints, textViewLoyaltyPointsLabel, textViewLoyaltyPointsValue, layoutLoyaltyRewards, textViewLoyaltyRewardsLabel, textViewLoyaltyRewardsValue, actionViewRemoveDiscount, calorieCardView, caloriesLayout, sixteenthLabel, seventeenthLabel, eighteenthLabel, twentiethLabel);
    }
    // A layout missing textViewTaxValue passes ten lookups, breaks on the eleventh and reports the
    // resource name of R.id.textViewTaxValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

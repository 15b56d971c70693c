/*
 * Wraps one inflated discount-and-reward screen and keeps direct references to its six required
 * child views, so callers do not look them up again. Control runs from inflate to bind to the
 * private constructor, and bind can also be called alone on a view inflated elsewhere. Every field
 * is set once in the constructor, so a binding stays tied to the one view tree it was built from.
 * If a child is missing, construction stops with a NullPointerException that names that child's
 * resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaDefaultInput;
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList;
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.discountAndReward layout: the coupon input with its apply action, the discount and coupon lists, the close button and the progress bar.
 */
public final class DiscountAndRewardBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the given view to ConstraintLayout, so
   * a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaImageView close;

  @NonNull
  public final DcaDefaultInput input;

  @NonNull
  public final DcaActionTextView actionTextViewApply;

  @NonNull
  public final DcaDiscountList discountList;

  @NonNull
  public final DcaCouponList couponList;

  @NonNull
  public final DcaProgressBar progress;

  /**
   * Private so that instances come only from bind, which has already found every argument before
   * calling it.
   */
  private DiscountAndRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaImageView close,
      @NonNull DcaDefaultInput input,
      @NonNull DcaActionTextView actionTextViewApply,
      @NonNull DcaDiscountList discountList,
      @NonNull DcaCouponList couponList,
      @NonNull DcaProgressBar progress) {
    this.rootView = rootView;
    this.close = close;
    this.input = input;
    this.actionTextViewApply = actionTextViewApply;
    this.discountList = discountList;
    this.couponList = couponList;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent and false: the root gets no layout parameters from a parent and is
   * not attached.
   */
  @NonNull
  public static DiscountAndRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false so that the inflater uses parent only to build layout parameters, then
   * adds the root itself when asked; parent must be non-null whenever attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static DiscountAndRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.discountAndReward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order inside the labeled block; the first one that is
   * missing breaks out, and id still holds that child's resource id for the error message.
   */
  @NonNull
  public static DiscountAndRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming exactly the view that was not
      // found; if input and couponList were both absent, the error would name input.
      id = ResourceIds.close;
      DcaImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.input;
      DcaDefaultInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.actionTextViewApply;
      DcaActionTextView actionTextViewApply = ViewBindings.findChildViewById(rootView, id);
      if (actionTextViewApply == null) {
        break missingId;
      }

      id = ResourceIds.discountList;
      DcaDiscountList discountList = ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      id = ResourceIds.couponList;
      DcaCouponList couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DiscountAndRewardBinding((ConstraintLayout) rootView, close, input, actionTextViewApply, discountList, couponList, progress);
    }
    // getResourceName turns the numeric id into the resource's full name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the orderStatus layout, whose ConstraintLayout root holds an action text, two decorators,
 * an order status step view and four text views. inflate creates the root from ViewIds.orderStatus
 * and hands it to bind. bind resolves the eight children by id in a fixed order, stops at the
 * first missing one and throws with its resource name. Only a root whose every child is present
 * yields a binding, and its fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.order.DcaOrderStatusStepView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class OrderStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaViewDecorator secondDecorator;

  @NonNull
  public final DcaOrderStatusStepView statusStep;

  @NonNull
  public final DcaTextView firstText;

  @NonNull
  public final DcaTextView secondText;

  @NonNull
  public final DcaTextView thirdText;

  @NonNull
  public final DcaTextView fourthText;

  private OrderStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaViewDecorator decorator,
      @NonNull DcaViewDecorator secondDecorator, @NonNull DcaOrderStatusStepView statusStep,
      @NonNull DcaTextView firstText, @NonNull DcaTextView secondText,
      @NonNull DcaTextView thirdText, @NonNull DcaTextView fourthText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.decorator = decorator;
    this.secondDecorator = secondDecorator;
    this.statusStep = statusStep;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching; with attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(ViewIds.orderStatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The eight lookups run in this order; id is set before each, so a layout that has both
    // decorators but no statusStep reports the statusStep name, and none of the text views is
    // searched.
    missingId: {
      // actionText is filled from the statusActionText id.
      id = ResourceIds.statusActionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.secondDecorator;
      DcaViewDecorator secondDecorator = ViewBindings.findChildViewById(rootView, id);
      if (secondDecorator == null) {
        break missingId;
      }

      id = ResourceIds.statusStep;
      DcaOrderStatusStepView statusStep = ViewBindings.findChildViewById(rootView, id);
      if (statusStep == null) {
        break missingId;
      }

      // firstText is read from the bodyText id and fourthText from the text id, while the middle
      // two use orderSecondText and orderThirdText; a layout change must keep each id on the view
      // type the field expects.
      id = ResourceIds.bodyText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.orderSecondText;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.orderThirdText;
      DcaTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Reached only after all eight children were found; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new OrderStatusBinding((ConstraintLayout) rootView, actionText, decorator,
          secondDecorator, statusStep, firstText, secondText, thirdText, fourthText);
    }
    // getResourceName converts the last id set, that of the missing view, to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

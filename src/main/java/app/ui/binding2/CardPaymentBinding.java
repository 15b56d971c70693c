/*
 * Gives typed access to a layout whose root is a FrameLayout holding one button and one
 * card-payment component; inflate builds the view tree and hands it to bind, which finds both
 * children and wraps them with the root in an immutable holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.payment.DcaCardPayment;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaCardPayment cardPayment;

  /**
   * Only bind calls this, and only after both lookups returned non-null, so neither field is ever
   * null.
   */
  private CardPaymentBinding(@NonNull FrameLayout rootView, @NonNull DcaButton button,
      @NonNull DcaCardPayment cardPayment) {
    this.rootView = rootView;
    this.button = button;
    this.cardPayment = cardPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without attaching it; the addView below does the attaching and throws a NullPointerException
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(LayoutIdConstants.cardPayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = MenuIds.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MenuIds.cardPayment;
      DcaCardPayment cardPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardPayment == null) {
        break missingId;
      }

      return new CardPaymentBinding((FrameLayout) rootView, button, cardPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

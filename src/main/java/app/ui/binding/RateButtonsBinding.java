/*
 * Binds the rateButtons layout: a ConstraintLayout root with a decorator, a LinearLayout row, five
 * DcaRateButton views and a text view. inflate creates the root from ViewIds.rateButtons and
 * passes it to bind. bind looks up all eight children by id in a fixed order and throws with the
 * name of the first one missing. The buttons are held as five separate fields, each filled from
 * the id with the same number.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaRateButton;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class RateButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaViewDecorator decorator;

  /**
   * Found under the buttonRow id; bind checks only that each rate button exists below the root,
   * not that it sits inside this row.
   */
  @NonNull
  public final LinearLayout buttonRow;

  /**
   * rateButtonN is filled from ResourceIds.rateButtonN for N from 1 to 5, so swapping two ids in
   * the layout swaps the fields.
   */
  @NonNull
  public final DcaRateButton rateButton1;

  @NonNull
  public final DcaRateButton rateButton2;

  @NonNull
  public final DcaRateButton rateButton3;

  @NonNull
  public final DcaRateButton rateButton4;

  @NonNull
  public final DcaRateButton rateButton5;

  @NonNull
  public final DcaTextView text;

  private RateButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaViewDecorator decorator, @NonNull LinearLayout buttonRow,
      @NonNull DcaRateButton rateButton1, @NonNull DcaRateButton rateButton2,
      @NonNull DcaRateButton rateButton3, @NonNull DcaRateButton rateButton4,
      @NonNull DcaRateButton rateButton5, @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.buttonRow = buttonRow;
    this.rateButton1 = rateButton1;
    this.rateButton2 = rateButton2;
    this.rateButton3 = rateButton3;
    this.rateButton4 = rateButton4;
    this.rateButton5 = rateButton5;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; with attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(ViewIds.rateButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each of the eight lookups and the block is left on the first null, so the
    // lookups after it never run.
    missingId: {
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // The five button lookups run in ascending order, so with buttons 3 and 4 both missing, the
      // message names rateButton3.
      id = ResourceIds.rateButton1;
      DcaRateButton rateButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rateButton1 == null) {
        break missingId;
      }

      id = ResourceIds.rateButton2;
      DcaRateButton rateButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rateButton2 == null) {
        break missingId;
      }

      id = ResourceIds.rateButton3;
      DcaRateButton rateButton3 = ViewBindings.findChildViewById(rootView, id);
      if (rateButton3 == null) {
        break missingId;
      }

      id = ResourceIds.rateButton4;
      DcaRateButton rateButton4 = ViewBindings.findChildViewById(rootView, id);
      if (rateButton4 == null) {
        break missingId;
      }

      id = ResourceIds.rateButton5;
      DcaRateButton rateButton5 = ViewBindings.findChildViewById(rootView, id);
      if (rateButton5 == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new RateButtonsBinding((ConstraintLayout) rootView, decorator, buttonRow, rateButton1,
          rateButton2, rateButton3, rateButton4, rateButton5, text);
    }
    // getResourceName turns the id of the missing view into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

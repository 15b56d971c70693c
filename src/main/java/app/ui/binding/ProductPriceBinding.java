/*
 * Binds the product_price layout, whose CardView root holds a ConstraintLayout, a button, a
 * decorator, a progress bar, a LinearLayout, a price sum view and a text view. bind resolves these
 * seven children in a fixed order and builds the holder only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.R;

public final class ProductPriceBinding implements ViewBinding {
  /**
   * Kept typed as CardView, so getRoot() returns CardView rather than a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaProgressBar progressBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final DcaPriceSum priceSum;

  @NonNull
  public final DcaTextView title;

  private ProductPriceBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull DcaButton button,
      @NonNull DcaViewDecorator decorator, @NonNull DcaProgressBar progressBar,
      @NonNull LinearLayout linearLayout, @NonNull DcaPriceSum priceSum,
      @NonNull DcaTextView title) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.button = button;
    this.decorator = decorator;
    this.progressBar = progressBar;
    this.linearLayout = linearLayout;
    this.priceSum = priceSum;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, while parent still
    // supplies layout parameters. The explicit addView then attaches the root only on request.
    View root = inflater.inflate(R.layout.product_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPriceBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a lookup returns null the break leaves id
    // pointing at that view. For example, a missing price_progress means constraintLayout, button
    // and decorator were found and nothing after it was searched.
    missingId: {
      id = R.id.price_container;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.price_button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.price_decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = R.id.price_progress;
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.price_rows;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.price_sum;
      DcaPriceSum priceSum = ViewBindings.findChildViewById(rootView, id);
      if (priceSum == null) {
        break missingId;
      }

      id = R.id.title;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even after all seven
      // children were found.
      return new ProductPriceBinding((CardView) rootView, constraintLayout, button, decorator,
          progressBar, linearLayout, priceSum, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the basketIndicator layout, whose root view is itself a DcaBasketIndicator, so bind needs
 * no child lookups. inflate builds that root and bind only checks and casts it; getRoot and the
 * basketIndicator field return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator;
import app.res.ViewIds;

public final class BasketIndicatorBinding implements ViewBinding {
  @NonNull
  private final DcaBasketIndicator rootView;

  @NonNull
  public final DcaBasketIndicator basketIndicator;

  private BasketIndicatorBinding(@NonNull DcaBasketIndicator rootView,
      @NonNull DcaBasketIndicator basketIndicator) {
    this.rootView = rootView;
    this.basketIndicator = basketIndicator;
  }

  @Override
  @NonNull
  public DcaBasketIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(ViewIds.basketIndicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketIndicatorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would be stored in both
    // fields instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // The cast throws ClassCastException when the root is not a DcaBasketIndicator; the same
    // object is passed as both constructor arguments.
    DcaBasketIndicator basketIndicator_1 = (DcaBasketIndicator) rootView;
    return new BasketIndicatorBinding((DcaBasketIndicator) rootView, basketIndicator_1);
  }
}

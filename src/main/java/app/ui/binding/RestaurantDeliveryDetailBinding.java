/*
 * Wraps the restaurantDeliveryDetail layout, whose root is itself a DcaRestaurantDeliveryDetail,
 * so bind performs no child lookups. inflate builds the root from ViewIds.restaurantDeliveryDetail
 * and bind only checks and casts it. getRoot and the deliveryDetail field return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralralor.dca.uipack.components.restaurantDeliveryDetail.DcaRestaurantDeliveryDetail;
import app.res.ViewIds;

public final class RestaurantDeliveryDetailBinding implements ViewBinding {
  @NonNull
  private final DcaRestaurantDeliveryDetail rootView;

  @NonNull
  public final DcaRestaurantDeliveryDetail deliveryDetail;

  private RestaurantDeliveryDetailBinding(@NonNull DcaRestaurantDeliveryDetail rootView,
      @NonNull DcaRestaurantDeliveryDetail deliveryDetail) {
    this.rootView = rootView;
    this.deliveryDetail = deliveryDetail;
  }

  @Override
  @NonNull
  public DcaRestaurantDeliveryDetail getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantDeliveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(ViewIds.restaurantDeliveryDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDeliveryDetailBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what stops a null rootView from being stored
    // in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // The cast throws ClassCastException when the root is not a DcaRestaurantDeliveryDetail; the
    // same object fills both constructor arguments.
    DcaRestaurantDeliveryDetail deliveryDetail_1 = (DcaRestaurantDeliveryDetail) rootView;
    return new RestaurantDeliveryDetailBinding((DcaRestaurantDeliveryDetail) rootView, deliveryDetail_1);
  }
}

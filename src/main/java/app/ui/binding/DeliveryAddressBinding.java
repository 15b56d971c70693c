/*
 * Binds a ConstraintLayout root to its DcaDeliveryAddressPicker and DcaVideoImageSlider children,
 * which bind finds by id. inflate builds the layout detached, optionally adds it to the parent,
 * then runs bind, so both paths share the same missing-view check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker;
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliveryAddressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaDeliveryAddressPicker addressPicker;

  public final DcaVideoImageSlider imageSlider;

  private DeliveryAddressBinding(ConstraintLayout rootView, DcaDeliveryAddressPicker addressPicker, DcaVideoImageSlider imageSlider) {
    this.rootView = rootView;
    this.addressPicker = addressPicker;
    this.imageSlider = imageSlider;
  }

  public static DeliveryAddressBinding bind(View view) {
    int i = ResourceIds.deliveryAddressPicker;
    DcaDeliveryAddressPicker dcaDeliveryAddressPicker = (DcaDeliveryAddressPicker)ViewBindings.findChildViewById(view, i);
    if (dcaDeliveryAddressPicker != null) {
      i = ResourceIds.deliveryAddressSlider;
      DcaVideoImageSlider dcaVideoImageSlider = (DcaVideoImageSlider)ViewBindings.findChildViewById(view, i);
      if (dcaVideoImageSlider != null)
        return new DeliveryAddressBinding((ConstraintLayout)view, dcaDeliveryAddressPicker, dcaVideoImageSlider); 
    } 
    // Reached when either lookup returns null. i still holds the failed id, for example
    // deliveryAddressSlider when only the picker was found, and getResourceName turns that id into
    // the resource name used in the message.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static DeliveryAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.deliveryAddress;
    // Inflating with attachToParent false returns the new root rather than the parent, which is
    // what bind needs; attachment is then done by hand. parent must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}

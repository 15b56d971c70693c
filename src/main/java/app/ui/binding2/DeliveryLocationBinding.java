/*
 * Binds a ConstraintLayout-rooted layout holding a button, a Material card and a location picker.
 * inflate builds the tree without attaching it, attaches it only on request, and then runs bind,
 * which resolves the three children in order and throws on the first one it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker;
import com.ralralor.dca.uipack.components.button.DcaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliveryLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through MenuIds.deliveryLocationButton, not through an id named after the field.
   */
  @NonNull
  public final DcaButton button;

  /**
   * Found through MenuIds.deliveryLocationCard; a view with that id whose class is not
   * MaterialCardView makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final DcaDeliveryLocationPicker locationPicker;

  private DeliveryLocationBinding(@NonNull ConstraintLayout rootView, @NonNull DcaButton button,
      @NonNull MaterialCardView cardView, @NonNull DcaDeliveryLocationPicker locationPicker) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.locationPicker = locationPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIdConstants.deliveryLocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // For example, if the card is missing, the button lookup succeeds, the card lookup returns
    // null, the picker is never searched for, and the message names MenuIds.deliveryLocationCard.
    missingId: {
      id = MenuIds.deliveryLocationButton;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MenuIds.deliveryLocationCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = MenuIds.locationPicker;
      DcaDeliveryLocationPicker locationPicker = ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      return new DeliveryLocationBinding((ConstraintLayout) rootView, button, cardView,
          locationPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

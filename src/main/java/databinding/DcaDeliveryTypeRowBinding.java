/*
 * Binds the delivery-type row layout to typed fields for its delivery time, address, closed text
 * and icon. inflate inflates the layout detached, adds it to the parent only when asked, and then
 * calls bind. bind looks up the four children by id in a fixed order and throws a
 * NullPointerException with the resource name of the first one that is missing. The layout's root
 * is itself a CardView, exposed as both the root and card.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.dcaDeliveryTypeRow layout, whose root is the card CardView.
 */
public final class DcaDeliveryTypeRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, exposed as a public field.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView textClosed;

  @NonNull
  public final ImageView icon;

  private DcaDeliveryTypeRowBinding(@NonNull CardView rootView,
      @NonNull CardView card,
      @NonNull TextView deliveryTime,
      @NonNull TextView address,
      @NonNull TextView textClosed,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.card = card;
    this.deliveryTime = deliveryTime;
    this.address = address;
    this.textClosed = textClosed;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaDeliveryTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaDeliveryTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.dcaDeliveryTypeRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaDeliveryTypeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the card itself, so it is cast rather than searched. A root of any other type
      // throws ClassCastException before any lookup.
      CardView card = (CardView) rootView;

      // The lookups run in the order deliveryTime, address, textClosed, icon. id always holds the
      // id being searched, so a break reports that id.
      id = ResourceIds.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = ResourceIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = ResourceIds.textClosed;
      TextView textClosed = ViewBindings.findChildViewById(rootView, id);
      if (textClosed == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DcaDeliveryTypeRowBinding((CardView) rootView, card, deliveryTime, address, textClosed, icon);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

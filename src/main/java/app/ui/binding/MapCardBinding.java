/*
 * Binds the map_card layout, a ConstraintLayout root holding an overlay view, a button, a card
 * view and a lite map view. inflate creates the tree detached, attaches it to parent only when
 * attachToParent is true, and passes the root to bind. bind resolves the four children in a fixed
 * order and either builds the holder or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.map.DcaLiteMapView;
import app.R;

public final class MapCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view type carrying the map_overlay ID satisfies the lookup.
   */
  @NonNull
  public final View mapOverlay;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final DcaLiteMapView mapView;

  private MapCardBinding(@NonNull ConstraintLayout rootView, @NonNull View mapOverlay,
      @NonNull DcaButton button, @NonNull CardView cardView, @NonNull DcaLiteMapView mapView) {
    this.rootView = rootView;
    this.mapOverlay = mapOverlay;
    this.button = button;
    this.cardView = cardView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the root's children and their descendants, not the root itself. A break
    // leaves id set to the ID that failed; for example, it holds R.id.map_card_view if the overlay
    // and button were found but the card was not.
    missingId: {
      id = R.id.map_overlay;
      View mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.map_button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.map_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.map_view;
      DcaLiteMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new MapCardBinding((ConstraintLayout) rootView, mapOverlay, button, cardView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

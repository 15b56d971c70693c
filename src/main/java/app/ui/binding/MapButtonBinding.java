/*
 * Binds the ViewIds.mapButton layout: a ConstraintLayout root holding a map, a button, a floating
 * action button, an image, an inner ConstraintLayout and two texts. inflate creates the tree and
 * delegates to bind. bind looks up all seven children in a fixed order and returns a holder only
 * when every one is found. The first missing child stops the lookup and is reported by resource
 * name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.map.DcaMapView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class MapButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaButton actionButton;

  public final FloatingActionButton fab;

  /**
   * Filled from ResourceIds.iconImage, the same id MaterialCardBinding2 reads for its icon.
   */
  public final DcaImageView image;

  /**
   * A nested ConstraintLayout found under mapContentLayout, separate from the root that getRoot
   * returns.
   */
  public final ConstraintLayout contentLayout;

  public final DcaMapView map;

  /**
   * Filled from mapTitleText, not from the titleText id that other bindings here read.
   */
  public final DcaTextView titleText;

  public final DcaTextView addressText;

  private MapButtonBinding(ConstraintLayout rootView,
      DcaButton actionButton, FloatingActionButton fab,
      DcaImageView image, ConstraintLayout contentLayout,
      DcaMapView map, DcaTextView titleText, DcaTextView addressText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.fab = fab;
    this.image = image;
    this.contentLayout = contentLayout;
    this.map = map;
    this.titleText = titleText;
    this.addressText = addressText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MapButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater size the root from the parent's
    // layout parameters. The root is added afterwards only when asked, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(ViewIds.mapButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapButtonBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.actionButton;
      DcaButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.mapContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.map;
      DcaMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = ResourceIds.mapTitleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.addressText;
      DcaTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The root cast throws a
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new MapButtonBinding((ConstraintLayout) rootView, actionButton, fab, image,
          contentLayout, map, titleText, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

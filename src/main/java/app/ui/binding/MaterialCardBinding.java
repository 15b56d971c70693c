/*
 * Binds the material_card layout, whose MaterialCardView root holds a ConstraintLayout, an image
 * view and a text view. bind resolves card_layout, card_image and card_text in that order and
 * throws with the name of the first absent one. Lookups search all descendants of the root's
 * children, so the image and text are found whether they are direct children or nested deeper, for
 * example inside card_layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.R;

public final class MaterialCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DcaTextView text;

  /**
   * The constructor takes layout before image, unlike the field declaration order. bind, its only
   * caller, passes arguments in exactly this order.
   */
  private MaterialCardBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout layout,
      @NonNull DcaImageView image, @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.card_image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card_text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException.
      return new MaterialCardBinding((MaterialCardView) rootView, layout, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

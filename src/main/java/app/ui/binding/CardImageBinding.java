/*
 * Wraps a card layout whose root is a MaterialCardView. inflate builds
 * R.layout.dca_component_card_image_uipack and passes the root to bind. bind requires an image
 * child and a label child before it returns a binding. The root is held twice, as the private
 * rootView behind getRoot and as the public cardView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;

import app.R;
import app.res.ResourceIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final TextView label;

  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull DcaImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dca_component_card_image_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // The root card is also exposed as its own field.
    MaterialCardView cardView = (MaterialCardView) rootView;

    // The cast above runs before any lookup. A root of any other type therefore fails with
    // ClassCastException before a missing child could be reported.
    int id;
    missingId: {
      // If the image view is absent, id keeps ResourceIds.cardImage, and the error path reports
      // that name.
      id = ResourceIds.cardImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // cardView and the cast root are the same view, so getRoot() and the cardView field return
      // one object.
      return new CardImageBinding((MaterialCardView) rootView, cardView, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

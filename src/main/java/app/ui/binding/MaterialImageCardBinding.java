/*
 * Binds the material_image_card layout: a MaterialCardView root with an image view and a text
 * view. inflate builds the tree detached, optionally adds it to parent, and calls bind. bind finds
 * image_card_image, then image_card_text, among the root's descendants and builds the holder only
 * when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.R;

public final class MaterialImageCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final DcaTextView text;

  private MaterialImageCardBinding(@NonNull MaterialCardView rootView, @NonNull DcaImageView image,
      @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialImageCardBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the return with id still naming that view, so
    // the thrown message tells which ID the layout lacks. For example, a layout without
    // image_card_text yields a message ending in that name.
    missingId: {
      id = R.id.image_card_image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_card_text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MaterialImageCardBinding((MaterialCardView) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

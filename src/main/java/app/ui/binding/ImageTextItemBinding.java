/*
 * Binds an image and a text view inside a ConstraintLayout root, where the layout field is the
 * root itself rather than a child found by lookup. inflate creates the tree from
 * ViewIds.imageTextItem and passes it to bind, which requires both children and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind fills both from its argument.
   */
  public final ConstraintLayout layout;

  public final DcaImageView image;

  public final DcaTextView text;

  private ImageTextItemBinding(ConstraintLayout rootView, ConstraintLayout layout,
      DcaImageView image, DcaTextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.imageTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException before either child is checked. No id lookup is used for it,
      // because findChildViewById searches only below the root.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.imageTextImage;
      DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // If the image is missing, this lookup never runs, so only imageTextImage is reported.
      id = ResourceIds.imageTextText;
      DcaTextView text = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is cast a second time, and both constructor arguments end up referring to the
      // same root view.
      return new ImageTextItemBinding((ConstraintLayout) rootView, layout, image, text);
    }
    // Reached only by a break. The message names the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

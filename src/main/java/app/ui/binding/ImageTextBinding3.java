/*
 * Pairs an image and a text view found under a LinearLayout root, built either by inflating
 * ViewIds.imageText3 or by binding an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ImageTextBinding3 implements ViewBinding {
  private final LinearLayout root;

  public final DcaImageView image;

  public final DcaTextView text;

  private ImageTextBinding3(LinearLayout root, DcaImageView image, DcaTextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ImageTextBinding3 bind(View rootView) {
    int id;
    // Lookups run image first, then text. If both are missing, only ResourceIds.itemImage is
    // reported, because the first failed check leaves the block.
    missingId: {
      id = ResourceIds.itemImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here; another ViewGroup type with the right children still
      // fails at this cast.
      return new ImageTextBinding3((LinearLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageTextBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and only added by addView, so bind receives the layout root in
    // both cases rather than the parent.
    View root = inflater.inflate(ViewIds.imageText3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

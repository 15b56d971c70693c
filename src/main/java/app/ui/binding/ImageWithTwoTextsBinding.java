/*
 * Holds an image and two text views of the ViewIds.imageWithTwoTexts layout under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind looks the three children up
 * in order and throws a NullPointerException naming the first missing one, so every field of a
 * returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ImageWithTwoTextsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaImageView image;

  /**
   * Bound to ResourceIds.subtitleText, while secondText is bound to titleText.
   */
  public final DcaTextView firstText;

  public final DcaTextView secondText;

  private ImageWithTwoTextsBinding(ConstraintLayout rootView, DcaImageView image,
      DcaTextView firstText, DcaTextView secondText) {
    this.rootView = rootView;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageWithTwoTextsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only; adding happens below, and only on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(ViewIds.imageWithTwoTexts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageWithTwoTextsBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.leadingImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ImageWithTwoTextsBinding((ConstraintLayout) rootView, image, firstText,
          secondText);
    }
    // Runs only after a break, with id holding the id of the failed lookup. If the image is
    // present but subtitleText is absent, the message names subtitleText and titleText is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

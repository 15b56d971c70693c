/*
 * Binds a row layout, R.layout.dca_component_image_text_uipack, that has a decorator, two images,
 * a footer row and three text views under a ConstraintLayout root. inflate builds the tree and
 * passes the root to bind. bind looks up all seven children in order and constructs the binding
 * only when every one is found. A missing child ends the bind with an exception naming the first
 * absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;
import app.res.ResourceIds;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageView leftImage;

  @NonNull
  public final DcaImageView rightImage;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final DcaTextView valueText;

  /**
   * The arguments arrive in the same order as the lookups in bind. The three DcaTextView
   * parameters share a type, so their order alone decides which view each field receives.
   */
  private ImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaViewDecorator decorator, @NonNull DcaImageView leftImage,
      @NonNull DcaImageView rightImage, @NonNull LinearLayout footerRow,
      @NonNull DcaTextView titleText, @NonNull DcaTextView subtitleText,
      @NonNull DcaTextView valueText) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.footerRow = footerRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call. Otherwise the
    // returned root stays detached.
    View root = inflater.inflate(R.layout.dca_component_image_text_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each step sets id first, so a break leaves id on the failing ID. For example, if both images
    // exist but the footer row does not, the message names ResourceIds.footerRow.
    missingId: {
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.leftImage;
      DcaImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ResourceIds.rightImage;
      DcaImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitleText field is filled from the view with ResourceIds.secondaryText.
      id = ResourceIds.secondaryText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The valueText field is filled from the view with ResourceIds.captionText.
      id = ResourceIds.captionText;
      DcaTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all seven children are found. The root must still be a
      // ConstraintLayout, or this cast throws.
      return new ImageTextBinding((ConstraintLayout) rootView, decorator, leftImage, rightImage,
          footerRow, titleText, subtitleText, valueText);
    }
    // id names the first child, in lookup order, that was not found. The message appends its
    // resource name to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

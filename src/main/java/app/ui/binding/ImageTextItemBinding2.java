/*
 * Wraps the image_text_item_2 layout, a LinearLayout root holding an image, a title text and an
 * action text, in typed fields. bind looks these up by ID and builds the binding. inflate reaches
 * bind after inflating the tree and optionally attaching it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaTextView titleText;

  private ImageTextItemBinding2(@NonNull final LinearLayout rootView,
      @NonNull final DcaActionTextView actionText, @NonNull final DcaImageView imageView,
      @NonNull final DcaTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False keeps the inflated root as the return value; parent, if given, only sets its layout
    // params.
    View root = inflater.inflate(ResourceIds.image_text_item_2, parent, false);
    // Needs a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding2 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookups run image, title, action, which differs from the constructor's argument order;
      // only this order decides which ID a failure reports.
      id = ViewIds.icon_image;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.item_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.item_action_text;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so missing children are reported before a wrong root
      // type.
      return new ImageTextItemBinding2((LinearLayout) rootView, actionText, imageView, titleText);
    }
    // id here is the ID whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

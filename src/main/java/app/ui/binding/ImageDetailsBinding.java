/*
 * Exposes the image_details layout as typed fields: a LinearLayout root with an image, a nested
 * details layout and two text views. inflate builds the tree and passes it to bind. bind resolves
 * the four children by ID in order and either constructs the binding or throws, naming the first
 * ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  private ImageDetailsBinding(@NonNull final LinearLayout rootView,
      @NonNull final DcaImageView imageView, @NonNull final LinearLayout detailsLayout,
      @NonNull final DcaTextView titleText, @NonNull final DcaTextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back instead of parent, which only supplies
    // layout params.
    View root = inflater.inflate(ResourceIds.image_details, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailsBinding bind(@NonNull final View rootView) {
    // Holds the most recently tried ID so the failure path below can name it.
    int id;
    missingId: {
      id = ViewIds.details_image;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.details_layout;
      // detailsLayout is found from the root like the other views, and the text views below are
      // also searched from the root, not from inside detailsLayout.
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // titleText is read from title_text and subtitleText from description_text. Swapping these
      // IDs would swap which text each field shows.
      id = ViewIds.title_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      DcaTextView subtitleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ImageDetailsBinding((LinearLayout) rootView, imageView, detailsLayout, titleText,
          subtitleText);
    }
    // getResourceName gives the package:type/name form, for example ending in id/details_layout
    // when that view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

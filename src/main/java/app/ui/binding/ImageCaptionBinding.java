/*
 * Wraps the image_caption layout, whose FrameLayout root contains an image view and two text views
 * for a title and a subtitle. inflate builds the view tree without attaching it, optionally adds
 * it to the parent, then delegates to bind. bind resolves the three children by ID in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.R;

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final DcaTextView title;

  @NonNull
  public final DcaTextView subtitle;

  private ImageCaptionBinding(@NonNull FrameLayout rootView, @NonNull DcaImageView image,
      @NonNull DcaTextView title, @NonNull DcaTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of parent, which bind needs;
    // the parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.image_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.caption_title;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.caption_subtitle;
      DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all three
      // children were found.
      return new ImageCaptionBinding((FrameLayout) rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

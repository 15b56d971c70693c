package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * Typed handle for the single image view inside a FrameLayout root.
 */
public final class FrameImageBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final DcaImageView imageView;

  private FrameImageBinding2(@NonNull FrameLayout root, @NonNull DcaImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Setting attachToParent to true needs a
    // non-null parent.
    View root = inflater.inflate(ViewIds.frameImage2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding2 bind(@NonNull View rootView) {
    // A missing image view throws a NullPointerException with its resource name. A root other than
    // a FrameLayout throws ClassCastException at the cast below.
    int id = ResourceIds.frameImage;
    DcaImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FrameImageBinding2((FrameLayout) rootView, imageView);
  }
}

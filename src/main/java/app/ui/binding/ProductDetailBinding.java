/*
 * Binds the product_detail layout, a ConstraintLayout root containing a badge, a decorator, an
 * image button, an inner ConstraintLayout, a map preview and three text views. inflate creates the
 * tree detached, adds it to parent when attachToParent is true, and delegates to bind. bind looks
 * up the eight children in a fixed order. It either constructs the holder with every reference set
 * or throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.map.DcaMapPreview;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.R;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaBadgeView badge;

  /**
   * Bound to R.id.title, while the field named title comes from R.id.detail_title.
   */
  @NonNull
  public final DcaTextView caption;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageButton imageButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DcaMapPreview mapPreview;

  @NonNull
  public final DcaTextView subtitle;

  @NonNull
  public final DcaTextView title;

  /**
   * Parameter order differs from field declaration order, and bind passes arguments in exactly
   * this order. Several parameters share the DcaTextView type, so swapped arguments would still
   * compile.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView, @NonNull DcaBadgeView badge,
      @NonNull DcaViewDecorator decorator, @NonNull DcaImageButton imageButton,
      @NonNull ConstraintLayout layout, @NonNull DcaMapPreview mapPreview,
      @NonNull DcaTextView title, @NonNull DcaTextView subtitle, @NonNull DcaTextView caption) {
    this.rootView = rootView;
    this.badge = badge;
    this.decorator = decorator;
    this.imageButton = imageButton;
    this.layout = layout;
    this.mapPreview = mapPreview;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the root's children and everything beneath them and returns the first
    // match. Each ID must therefore appear somewhere under the root; the root's own ID is never
    // matched.
    missingId: {
      id = R.id.badge;
      DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = R.id.image_button;
      DcaImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.map_preview;
      DcaMapPreview mapPreview = ViewBindings.findChildViewById(rootView, id);
      if (mapPreview == null) {
        break missingId;
      }

      id = R.id.detail_title;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // If only this last ID is absent, all seven earlier lookups succeed and the exception names
      // R.id.title.
      id = R.id.title;
      DcaTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ProductDetailBinding((ConstraintLayout) rootView, badge, decorator, imageButton,
          layout, mapPreview, title, subtitle, caption);
    }
    // getResourceName converts the stored integer into the package-qualified resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

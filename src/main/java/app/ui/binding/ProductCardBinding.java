/*
 * Binds the productCard layout, whose ConstraintLayout root holds a badge, a tag list, a
 * decorator, an image, nested content, detail and info layouts, and six text views. inflate builds
 * the tree and always passes it to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one absent. The root field and getRoot both return the
 * same layout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaBadgeView badgeView;

  /**
   * This binding has three ConstraintLayout fields. contentLayout and detailLayout are children
   * found by ID, while root is the layout root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DcaTagList tagList;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Same object as rootView, cast in bind without any ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final DcaTextView priceText;

  @NonNull
  public final DcaTextView ratingText;

  @NonNull
  public final DcaTextView descriptionText;

  @NonNull
  public final DcaTextView footerText;

  private ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull DcaBadgeView badgeView,
      @NonNull ConstraintLayout contentLayout, @NonNull DcaTagList tagList,
      @NonNull DcaViewDecorator decorator, @NonNull ConstraintLayout detailLayout,
      @NonNull DcaImageView imageView, @NonNull LinearLayout infoLayout,
      @NonNull ConstraintLayout root, @NonNull DcaTextView titleText,
      @NonNull DcaTextView subtitleText, @NonNull DcaTextView priceText,
      @NonNull DcaTextView ratingText, @NonNull DcaTextView descriptionText,
      @NonNull DcaTextView footerText) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.tagList = tagList;
    this.decorator = decorator;
    this.detailLayout = detailLayout;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies only layout parameters, because attachToRoot is false. The root is added
   * by hand when attachToParent is true, and parent must be non-null in that case.
   */
  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.productCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id set to that view's ID. With thirteen
    // lookups, the order decides which ID is reported when several are missing.
    missingId: {
      id = ResourceIds.badgeView;
      DcaBadgeView badgeView = (DcaBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      // This cast, and the one for detailLayout, throws ClassCastException if the view with that
      // ID is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.tagList;
      DcaTagList tagList = (DcaTagList) ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.detailLayout;
      ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // imageView is filled from cardImage and titleText from cardTitle, so these field names do
      // not match their layout IDs.
      id = ResourceIds.cardImage;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // Cast after seven lookups. A layout root that is not a ConstraintLayout fails here with
      // ClassCastException, and only once those seven children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.cardTitle;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The six text views share the DcaTextView type and are told apart only by ID. A swapped ID
      // would bind the wrong field with no error.
      id = ResourceIds.subtitleText;
      DcaTextView subtitleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      DcaTextView priceText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.ratingText;
      DcaTextView ratingText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      DcaTextView descriptionText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      DcaTextView footerText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, cast once each.
      return new ProductCardBinding((ConstraintLayout) rootView, badgeView, contentLayout, tagList,
          decorator, detailLayout, imageView, infoLayout, root, titleText, subtitleText, priceText,
          ratingText, descriptionText, footerText);
    }
    // getResourceName gives the readable name of the failing ID, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

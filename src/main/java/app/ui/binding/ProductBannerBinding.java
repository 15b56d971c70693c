/*
 * Exposes the product_banner layout as typed fields. Its ConstraintLayout root holds images,
 * nested layouts, a divider, offer and promotion views, a RecyclerView, a ReadMoreTextView and a
 * title. inflate creates the tree and passes it to bind, which resolves eleven children by ID in a
 * fixed order. The first lookup that returns null stops the sequence and is reported by resource
 * name in a NullPointerException, so no binding is built with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.offer.DcaOfferView;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaImageView bannerImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so any view class under content_divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final DcaOfferView offerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from description_text, the ID that ImageDetailsBinding reads as a DcaTextView; here the
   * view under it must be a ReadMoreTextView or the cast fails.
   */
  @NonNull
  public final ReadMoreTextView readMoreText;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTimeBasedPromotionView promotionView;

  private ProductBannerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DcaActionTextView actionText, @NonNull final DcaImageView imageView,
      @NonNull final DcaImageView bannerImage, @NonNull final ConstraintLayout contentLayout,
      @NonNull final View divider, @NonNull final LinearLayout infoLayout,
      @NonNull final DcaOfferView offerView, @NonNull final RecyclerView recyclerView,
      @NonNull final ReadMoreTextView readMoreText, @NonNull final DcaTextView titleText,
      @NonNull final DcaTimeBasedPromotionView promotionView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.imageView = imageView;
    this.bannerImage = bannerImage;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.offerView = offerView;
    this.recyclerView = recyclerView;
    this.readMoreText = readMoreText;
    this.titleText = titleText;
    this.promotionView = promotionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False returns the layout root, not parent; parent only shapes the root's layout params.
    View root = inflater.inflate(ResourceIds.product_banner, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBannerBinding bind(@NonNull final View rootView) {
    // Reassigned before every lookup, so after a break it names the missing ID. For example, it is
    // offer_view if the first six lookups succeed and the seventh returns null.
    int id;
    missingId: {
      id = ViewIds.banner_action_text;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.banner_product_image;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.banner_image;
      DcaImageView bannerImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // content_layout is also the ID RecyclerItemBinding reads into its headerLayout.
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.content_divider;
      // No cast here, unlike the other lookups, so only absence of the ID can fail this step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.offer_view;
      DcaOfferView offerView = (DcaOfferView) ViewBindings.findChildViewById(rootView, id);
      if (offerView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      ReadMoreTextView readMoreText = (ReadMoreTextView) ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.promotion_view;
      // This is the last lookup, so a missing promotion_view is reported only after the ten
      // earlier views were found.
      DcaTimeBasedPromotionView promotionView = (DcaTimeBasedPromotionView) ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after all children were found.
      return new ProductBannerBinding((ConstraintLayout) rootView, actionText, imageView,
          bannerImage, contentLayout, divider, infoLayout, offerView, recyclerView, readMoreText,
          titleText, promotionView);
    }
    // getResourceName yields the package:type/name form of the missing ID for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

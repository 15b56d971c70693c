/*
 * Binds the product_detail layout, a ConstraintLayout root with two images, a details LinearLayout
 * and eight text views, to typed fields. inflate creates the tree and hands it to bind, which
 * resolves the eleven children by ID in order. The first lookup that returns null ends the
 * sequence, and its ID is reported in a NullPointerException. Otherwise every field is set and the
 * binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaImageView logoImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final DcaTextView nameText;

  @NonNull
  public final DcaTextView priceText;

  @NonNull
  public final DcaTextView oldPriceText;

  @NonNull
  public final DcaTextView discountText;

  @NonNull
  public final DcaTextView ratingText;

  @NonNull
  public final DcaTextView brandText;

  @NonNull
  public final DcaTextView stockText;

  @NonNull
  public final DcaTextView descriptionText;

  private ProductDetailBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final DcaImageView imageView, @NonNull final DcaImageView logoImage,
      @NonNull final LinearLayout detailsLayout, @NonNull final DcaTextView nameText,
      @NonNull final DcaTextView priceText, @NonNull final DcaTextView oldPriceText,
      @NonNull final DcaTextView discountText, @NonNull final DcaTextView ratingText,
      @NonNull final DcaTextView brandText, @NonNull final DcaTextView stockText,
      @NonNull final DcaTextView descriptionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoImage = logoImage;
    this.detailsLayout = detailsLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.ratingText = ratingText;
    this.brandText = brandText;
    this.stockText = stockText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False returns the inflated root; parent, if any, only supplies its layout params.
    View root = inflater.inflate(ResourceIds.product_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding3 bind(@NonNull final View rootView) {
    // Tracks the ID of the current lookup, so after a break it is the one that came back null. For
    // example, it is rating_text if the first seven lookups succeed.
    int id;
    missingId: {
      id = ViewIds.detail_image;
      // Each cast assumes the layout's view class. A mismatched type throws ClassCastException
      // instead of the missing-view error.
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      DcaImageView logoImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.product_info_layout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      DcaTextView nameText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // price_text, old_price_text and discount_text are checked in this order, so if several are
      // absent the error names price_text first.
      id = ViewIds.price_text;
      DcaTextView priceText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.old_price_text;
      DcaTextView oldPriceText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      DcaTextView discountText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.rating_text;
      DcaTextView ratingText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.brand_text;
      DcaTextView brandText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = ViewIds.stock_text;
      DcaTextView stockText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      // descriptionText is read from title_text, while nameText comes from header_text. Editing
      // either ID in the layout changes which of these fields gets which view.
      id = ViewIds.title_text;
      DcaTextView descriptionText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all eleven children were found, so a
      // wrong root type never masks a missing child.
      return new ProductDetailBinding3((ConstraintLayout) rootView, imageView, logoImage,
          detailsLayout, nameText, priceText, oldPriceText, discountText, ratingText, brandText,
          stockText, descriptionText);
    }
    // getResourceName gives the package:type/name form of the missing ID.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

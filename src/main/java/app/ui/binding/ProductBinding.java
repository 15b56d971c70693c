/*
 * Resolves the eighteen child views of a product row (content and add containers, image views,
 * texts, prices, badge, favourite frame, quantity controls and tag list) under a ConstraintLayout
 * root. inflate creates the tree without attaching, optionally adds it to the parent, and passes
 * the root to bind. bind looks up every id from ResourceIds in a fixed order and returns a binding
 * only when all are present; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.product layout: a product row with its image, texts, prices, tags, favourite and quantity controls.
 */
public final class ProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout distinct from the root; bind finds it by ResourceIds.contentLayout,
   * while the root itself is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The add button and the three quantity views (textViewQuantity, imageViewIncrease,
   * imageViewDecrease) are all required by bind, so the layout has to contain all four at once.
   */
  @NonNull
  public final DcaButton buttonAdd;

  @NonNull
  public final DcaTextView textViewQuantity;

  @NonNull
  public final DcaBadgeView badgeView;

  /**
   * The favourite frame and the favourite icon are looked up separately from the root; bind does
   * not check that the icon sits inside the frame.
   */
  @NonNull
  public final FrameLayout favouriteLayout;

  @NonNull
  public final DcaImageView imageViewFavouriteIcon;

  @NonNull
  public final DcaImageView imageViewIncrease;

  @NonNull
  public final DcaImageView imageViewDecrease;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final DcaTextView textViewTitle;

  @NonNull
  public final DcaTextView textViewBrand;

  @NonNull
  public final DcaTextView textViewDescription;

  /**
   * Current and old price are distinct required text views, and priceLayout is looked up on its
   * own as well.
   */
  @NonNull
  public final DcaTextView textViewPrice;

  @NonNull
  public final DcaTextView textViewOldPrice;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final ConstraintLayout addLayout;

  @NonNull
  public final DcaImageView imageViewThumbnail;

  /**
   * Last view bind resolves; the element with this id must be a DcaTagList or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final DcaTagList dcaTagList;

  /**
   * Private; reached only from bind after all 18 lookups succeed.
   */
  private ProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull DcaButton buttonAdd,
      @NonNull DcaTextView textViewQuantity,
      @NonNull DcaBadgeView badgeView,
      @NonNull FrameLayout favouriteLayout,
      @NonNull DcaImageView imageViewFavouriteIcon,
      @NonNull DcaImageView imageViewIncrease,
      @NonNull DcaImageView imageViewDecrease,
      @NonNull LinearLayout indicator,
      @NonNull DcaTextView textViewTitle,
      @NonNull DcaTextView textViewBrand,
      @NonNull DcaTextView textViewDescription,
      @NonNull DcaTextView textViewPrice,
      @NonNull DcaTextView textViewOldPrice,
      @NonNull LinearLayout priceLayout,
      @NonNull ConstraintLayout addLayout,
      @NonNull DcaImageView imageViewThumbnail,
      @NonNull DcaTagList dcaTagList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.buttonAdd = buttonAdd;
    this.textViewQuantity = textViewQuantity;
    this.badgeView = badgeView;
    this.favouriteLayout = favouriteLayout;
    this.imageViewFavouriteIcon = imageViewFavouriteIcon;
    this.imageViewIncrease = imageViewIncrease;
    this.imageViewDecrease = imageViewDecrease;
    this.indicator = indicator;
    this.textViewTitle = textViewTitle;
    this.textViewBrand = textViewBrand;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewOldPrice = textViewOldPrice;
    this.priceLayout = priceLayout;
    this.addLayout = addLayout;
    this.imageViewThumbnail = imageViewThumbnail;
    this.dcaTagList = dcaTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is not attached anywhere and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the product root rather than the parent; attaching
    // happens below.
    View root = inflater.inflate(ViewIds.product, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView with ViewBindings.findChildViewById, in the same order as
   * the fields; a null result breaks out with id left at that lookup.
   */
  @NonNull
  public static ProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.buttonAdd;
      DcaButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = ResourceIds.textViewQuantity;
      DcaTextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = ResourceIds.badgeView;
      DcaBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.favouriteLayout;
      FrameLayout favouriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouriteLayout == null) {
        break missingId;
      }

      id = ResourceIds.imageViewFavouriteIcon;
      DcaImageView imageViewFavouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavouriteIcon == null) {
        break missingId;
      }

      id = ResourceIds.imageViewIncrease;
      DcaImageView imageViewIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIncrease == null) {
        break missingId;
      }

      id = ResourceIds.imageViewDecrease;
      DcaImageView imageViewDecrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDecrease == null) {
        break missingId;
      }

      // Example: if every view up to imageViewDecrease exists but none has ResourceIds.indicator,
      // bind breaks here with id equal to that value, the message names the indicator entry, and
      // textViewTitle onward are never searched.
      id = ResourceIds.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.textViewTitle;
      DcaTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ResourceIds.textViewBrand;
      DcaTextView textViewBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrand == null) {
        break missingId;
      }

      id = ResourceIds.textViewDescription;
      DcaTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = ResourceIds.textViewPrice;
      DcaTextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = ResourceIds.textViewOldPrice;
      DcaTextView textViewOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPrice == null) {
        break missingId;
      }

      id = ResourceIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.addLayout;
      ConstraintLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = ResourceIds.imageViewThumbnail;
      DcaImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = ResourceIds.dcaTagList;
      DcaTagList dcaTagList = ViewBindings.findChildViewById(rootView, id);
      if (dcaTagList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ProductBinding((ConstraintLayout) rootView, contentLayout, buttonAdd, textViewQuantity, badgeView, favouriteLayout, imageViewFavouriteIcon, imageViewIncrease, imageViewDecrease, indicator, textViewTitle, textViewBrand, textViewDescription, textViewPrice, textViewOldPrice, priceLayout, addLayout, imageViewThumbnail, dcaTagList);
    }
    // getResourceName gives the package:type/entry name for the message; the exception that
    // follows means no binding is produced for this root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the ViewIds.productListItem layout, whose root must be a ConstraintLayout, onto one
 * immutable holder. The holder has a typed field for each of twenty-eight required descendants:
 * buttons, a check box, a tag list, image views, badges, layouts and text views. inflate creates
 * the layout and passes its root to bind, which may also wrap a root inflated elsewhere. bind
 * resolves the children in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first ID it could not find. Many fields are named differently
 * from the IDs they are bound to, so the lookup in bind shows which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under ResourceIds.actionContainer, while buttonAdd below comes from
   * ResourceIds.addToWishList.
   */
  @NonNull
  public final ConstraintLayout addLayout;

  @NonNull
  public final DcaButton buttonAdd;

  /**
   * Found under ResourceIds.badgeState, whereas badgeView further down comes from
   * ResourceIds.price.
   */
  @NonNull
  public final DcaBadgeView labelBadge;

  /**
   * Found under ResourceIds.favorite, while cardViewFavouriteIconWrapper is found under
   * ResourceIds.cardView.
   */
  @NonNull
  public final DcaImageView imageViewFavourite;

  /**
   * Found under ResourceIds.materialCheckBox.
   */
  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final DcaTagList tagList;

  /**
   * Found under ResourceIds.topDecorator; the field named topDecorator in
   * ExpandableListItemBinding comes from a different ID.
   */
  @NonNull
  public final DcaViewDecorator decoration;

  /**
   * Found under ResourceIds.cardView; the cardView field in ChooseTypeCardBinding is that layout's
   * root and is not looked up by this ID.
   */
  @NonNull
  public final MaterialCardView cardViewFavouriteIconWrapper;

  /**
   * Found under ResourceIds.backgroundImage.
   */
  @NonNull
  public final DcaImageView imageViewThumbnail;

  /**
   * Found under ResourceIds.docIcon, and imageViewIncrease below under ResourceIds.image1. Both
   * are image views, so swapping the IDs would compile and only show at run time.
   */
  @NonNull
  public final DcaImageView imageViewDecrease;

  @NonNull
  public final DcaImageView imageViewIncrease;

  /**
   * Found under ResourceIds.snowflakeImage.
   */
  @NonNull
  public final DcaImageView imageSnowFlekes;

  /**
   * Found under ResourceIds.layoutReasonTaxi.
   */
  @NonNull
  public final ConstraintLayout stateLayout;

  @NonNull
  public final DcaBadgeView badgeView;

  /**
   * Found under ResourceIds.selectedContentView; priceLayout and indicator below come from
   * ResourceIds.selectedInfo and ResourceIds.selectedProduct.
   */
  @NonNull
  public final DcaContentView pbsBadgeView;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout indicator;

  /**
   * Found under ResourceIds.text.
   */
  @NonNull
  public final DcaTextView textViewQuantity;

  /**
   * Found under ResourceIds.variedStandardUnit, and textViewState below under
   * ResourceIds.variedStandardUnitText.
   */
  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final DcaActionTextView textViewState;

  /**
   * Found under ResourceIds.promotionBadge.
   */
  @NonNull
  public final DcaTimeBasedPromotionBadge tbpBadge;

  /**
   * Found under ResourceIds.primaryText, and textViewPrice under ResourceIds.secondaryText. Other
   * bindings in this package also use these IDs, but lookups are confined to this root, so they do
   * not clash.
   */
  @NonNull
  public final DcaTextView textViewSubtitle;

  /**
   * Found under ResourceIds.textSubTitle2, and textViewOldPrice under ResourceIds.textSubTitle3.
   */
  @NonNull
  public final DcaTextView textViewDescription;

  @NonNull
  public final DcaTextView textViewOldPrice;

  /**
   * Only this field shares its ID's name. stateContentText below comes from
   * ResourceIds.textSubTitle5 and textViewTitle from ResourceIds.textTitleLeft.
   */
  @NonNull
  public final DcaTextView textSubTitle4;

  @NonNull
  public final DcaTextView stateContentText;

  @NonNull
  public final DcaTextView textViewTitle;

  @NonNull
  public final DcaTextView textViewPrice;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. With twenty-eight
   * arguments, many of the same type, keep the order identical to the call in bind, as a swap
   * would still compile.
   */
  private ProductItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addLayout, @NonNull DcaButton buttonAdd,
      @NonNull DcaBadgeView labelBadge, @NonNull DcaImageView imageViewFavourite,
      @NonNull MaterialCheckBox checkBox, @NonNull DcaTagList tagList,
      @NonNull DcaViewDecorator decoration, @NonNull MaterialCardView cardViewFavouriteIconWrapper,
      @NonNull DcaImageView imageViewThumbnail, @NonNull DcaImageView imageViewDecrease,
      @NonNull DcaImageView imageViewIncrease, @NonNull DcaImageView imageSnowFlekes,
      @NonNull ConstraintLayout stateLayout, @NonNull DcaBadgeView badgeView,
      @NonNull DcaContentView pbsBadgeView, @NonNull LinearLayout priceLayout,
      @NonNull LinearLayout indicator, @NonNull DcaTextView textViewQuantity,
      @NonNull LinearLayout subtitleLayout,
      @NonNull DcaActionTextView textViewState,
      @NonNull DcaTimeBasedPromotionBadge tbpBadge, @NonNull DcaTextView textViewSubtitle,
      @NonNull DcaTextView textViewDescription, @NonNull DcaTextView textViewOldPrice,
      @NonNull DcaTextView textSubTitle4, @NonNull DcaTextView stateContentText,
      @NonNull DcaTextView textViewTitle, @NonNull DcaTextView textViewPrice) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.buttonAdd = buttonAdd;
    this.labelBadge = labelBadge;
    this.imageViewFavourite = imageViewFavourite;
    this.checkBox = checkBox;
    this.tagList = tagList;
    this.decoration = decoration;
    this.cardViewFavouriteIconWrapper = cardViewFavouriteIconWrapper;
    this.imageViewThumbnail = imageViewThumbnail;
    this.imageViewDecrease = imageViewDecrease;
    this.imageViewIncrease = imageViewIncrease;
    this.imageSnowFlekes = imageSnowFlekes;
    this.stateLayout = stateLayout;
    this.badgeView = badgeView;
    this.pbsBadgeView = pbsBadgeView;
    this.priceLayout = priceLayout;
    this.indicator = indicator;
    this.textViewQuantity = textViewQuantity;
    this.subtitleLayout = subtitleLayout;
    this.textViewState = textViewState;
    this.tbpBadge = tbpBadge;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewDescription = textViewDescription;
    this.textViewOldPrice = textViewOldPrice;
    this.textSubTitle4 = textSubTitle4;
    this.stateContentText = stateContentText;
    this.textViewTitle = textViewTitle;
    this.textViewPrice = textViewPrice;
  }

  /**
   * Returns the view passed to bind, cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return this layout's root rather than parent, which bind
    // needs; the root is added to parent below only when asked.
    View root = inflater.inflate(ViewIds.productListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twenty-eight lookups in field order and stops at the first miss. If tagList and
   * textViewPrice are both absent, only ResourceIds.tagList is reported, and textViewPrice
   * surfaces only after that is restored.
   */
  @NonNull
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one falls through to the
    // exception below.
    int id;
    missingId: {
      id = ResourceIds.actionContainer;
      // findChildViewById searches rootView's descendants and casts the result to the declared
      // type through its generic return; a view of another class under this ID throws
      // ClassCastException here.
      ConstraintLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = ResourceIds.addToWishList;
      DcaButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = ResourceIds.badgeState;
      DcaBadgeView labelBadge = ViewBindings.findChildViewById(rootView, id);
      if (labelBadge == null) {
        break missingId;
      }

      id = ResourceIds.favorite;
      DcaImageView imageViewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavourite == null) {
        break missingId;
      }

      id = ResourceIds.materialCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.tagList;
      DcaTagList tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.topDecorator;
      DcaViewDecorator decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardViewFavouriteIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFavouriteIconWrapper == null) {
        break missingId;
      }

      id = ResourceIds.backgroundImage;
      DcaImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = ResourceIds.docIcon;
      DcaImageView imageViewDecrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDecrease == null) {
        break missingId;
      }

      id = ResourceIds.image1;
      DcaImageView imageViewIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIncrease == null) {
        break missingId;
      }

      id = ResourceIds.snowflakeImage;
      DcaImageView imageSnowFlekes = ViewBindings.findChildViewById(rootView, id);
      if (imageSnowFlekes == null) {
        break missingId;
      }

      id = ResourceIds.layoutReasonTaxi;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ResourceIds.price;
      DcaBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.selectedContentView;
      DcaContentView pbsBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (pbsBadgeView == null) {
        break missingId;
      }

      id = ResourceIds.selectedInfo;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.selectedProduct;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = ResourceIds.variedStandardUnit;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = ResourceIds.variedStandardUnitText;
      DcaActionTextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = ResourceIds.promotionBadge;
      DcaTimeBasedPromotionBadge tbpBadge = ViewBindings.findChildViewById(rootView, id);
      if (tbpBadge == null) {
        break missingId;
      }

      id = ResourceIds.primaryText;
      DcaTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle2;
      DcaTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle3;
      DcaTextView textViewOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPrice == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle4;
      DcaTextView textSubTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle4 == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle5;
      DcaTextView stateContentText = ViewBindings.findChildViewById(rootView, id);
      if (stateContentText == null) {
        break missingId;
      }

      id = ResourceIds.textTitleLeft;
      DcaTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ProductItemBinding2((ConstraintLayout) rootView, addLayout, buttonAdd,
          labelBadge, imageViewFavourite, checkBox, tagList, decoration, cardViewFavouriteIconWrapper, imageViewThumbnail,
          imageViewDecrease, imageViewIncrease, imageSnowFlekes, stateLayout, badgeView, pbsBadgeView,
          priceLayout, indicator, textViewQuantity, subtitleLayout, textViewState,
          tbpBadge, textViewSubtitle, textViewDescription, textViewOldPrice, textSubTitle4, stateContentText,
          textViewTitle, textViewPrice);
    }
    // id is the ID of the failed lookup. With ResourceIds.price absent, for example, the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

import z4.a_2;
import z4.b_2;

/**
 * Holds the views of the ViewIds.productItem layout. Instances come only from bind, which either
 * fills all 28 child fields or throws, so no public field is ever null once an instance exists.
 */
public final class ProductItemBinding2 implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final DcaButton addToWishList;

  @NonNull
  public final DcaBadgeView badgeState;

  @NonNull
  public final DcaImageView favorite;

  @NonNull
  public final MaterialCheckBox materialCheckBox;

  @NonNull
  public final DcaTagList tagList;

  @NonNull
  public final DcaViewDecorator topDecorator;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final DcaImageView backgroundImage;

  @NonNull
  public final DcaImageView docIcon;

  @NonNull
  public final DcaImageView image1;

  /**
   * Filled from ResourceIds.snowflakeImage. Renaming this field does not change which view it
   * gets.
   */
  @NonNull
  public final DcaImageView imageSnowFlekes;

  @NonNull
  public final ConstraintLayout layoutReasonTaxi;

  @NonNull
  public final DcaBadgeView price;

  @NonNull
  public final DcaContentView selectedContentView;

  @NonNull
  public final LinearLayout selectedInfo;

  @NonNull
  public final LinearLayout selectedProduct;

  @NonNull
  public final DcaTextView text;

  @NonNull
  public final LinearLayout variedStandardUnit;

  @NonNull
  public final DcaActionTextView variedStandardUnitText;

  @NonNull
  public final DcaTimeBasedPromotionBadge promotionBadge;

  /**
   * Filled from ResourceIds.primaryText. textSubTitle2 to textSubTitle5 use ids named after their
   * fields.
   */
  @NonNull
  public final DcaTextView textSubTitle1;

  @NonNull
  public final DcaTextView textSubTitle2;

  @NonNull
  public final DcaTextView textSubTitle3;

  @NonNull
  public final DcaTextView textSubTitle4;

  @NonNull
  public final DcaTextView textSubTitle5;

  @NonNull
  public final DcaTextView textTitleLeft;

  /**
   * Filled from ResourceIds.secondaryText.
   */
  @NonNull
  public final DcaTextView textTitleRight;

  /**
   * Private, so bind is the only way to build an instance. Arguments map one to one onto the
   * fields in declaration order, and the root is exposed only through getRoot.
   */
  private ProductItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull DcaButton addToWishList,
      @NonNull DcaBadgeView badgeState, @NonNull DcaImageView favorite,
      @NonNull MaterialCheckBox materialCheckBox, @NonNull DcaTagList tagList,
      @NonNull DcaViewDecorator topDecorator, @NonNull MaterialCardView cardView,
      @NonNull DcaImageView backgroundImage, @NonNull DcaImageView docIcon,
      @NonNull DcaImageView image1, @NonNull DcaImageView imageSnowFlekes,
      @NonNull ConstraintLayout layoutReasonTaxi, @NonNull DcaBadgeView price,
      @NonNull DcaContentView selectedContentView, @NonNull LinearLayout selectedInfo,
      @NonNull LinearLayout selectedProduct, @NonNull DcaTextView text,
      @NonNull LinearLayout variedStandardUnit,
      @NonNull DcaActionTextView variedStandardUnitText,
      @NonNull DcaTimeBasedPromotionBadge promotionBadge, @NonNull DcaTextView textSubTitle1,
      @NonNull DcaTextView textSubTitle2, @NonNull DcaTextView textSubTitle3,
      @NonNull DcaTextView textSubTitle4, @NonNull DcaTextView textSubTitle5,
      @NonNull DcaTextView textTitleLeft, @NonNull DcaTextView textTitleRight) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.addToWishList = addToWishList;
    this.badgeState = badgeState;
    this.favorite = favorite;
    this.materialCheckBox = materialCheckBox;
    this.tagList = tagList;
    this.topDecorator = topDecorator;
    this.cardView = cardView;
    this.backgroundImage = backgroundImage;
    this.docIcon = docIcon;
    this.image1 = image1;
    this.imageSnowFlekes = imageSnowFlekes;
    this.layoutReasonTaxi = layoutReasonTaxi;
    this.price = price;
    this.selectedContentView = selectedContentView;
    this.selectedInfo = selectedInfo;
    this.selectedProduct = selectedProduct;
    this.text = text;
    this.variedStandardUnit = variedStandardUnit;
    this.variedStandardUnitText = variedStandardUnitText;
    this.promotionBadge = promotionBadge;
    this.textSubTitle1 = textSubTitle1;
    this.textSubTitle2 = textSubTitle2;
    this.textSubTitle3 = textSubTitle3;
    this.textSubTitle4 = textSubTitle4;
    this.textSubTitle5 = textSubTitle5;
    this.textTitleLeft = textTitleLeft;
    this.textTitleRight = textTitleRight;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent with attachToRoot false, so the parent's layout params apply to the
   * root before it is added. Attaching is then done by hand only when asked.
   */
  @NonNull
  public static ProductItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.productItem, parent, false);
    // Binding runs after this step. When attachToParent is true and a child is missing, the
    // exception is thrown with the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 28 child ids. The root itself must be a
   * ConstraintLayout, but that cast runs only after every lookup succeeds. A root of another type
   * therefore fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one falls through to the
    // exception below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the child that
    // was missing. When several are missing, the earliest in this order is reported. Reordering
    // the steps changes which name appears in the message.
    missingId: {
      id = ResourceIds.actionContainer;
      ConstraintLayout actionContainer = b_2.a(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.addToWishList;
      DcaButton addToWishList = b_2.a(rootView, id);
      if (addToWishList == null) {
        break missingId;
      }

      id = ResourceIds.badgeState;
      DcaBadgeView badgeState = b_2.a(rootView, id);
      if (badgeState == null) {
        break missingId;
      }

      id = ResourceIds.favorite;
      DcaImageView favorite = b_2.a(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = ResourceIds.materialCheckBox;
      MaterialCheckBox materialCheckBox = b_2.a(rootView, id);
      if (materialCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.tagList;
      DcaTagList tagList = b_2.a(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.topDecorator;
      DcaViewDecorator topDecorator = b_2.a(rootView, id);
      if (topDecorator == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = b_2.a(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.backgroundImage;
      DcaImageView backgroundImage = b_2.a(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = ResourceIds.docIcon;
      DcaImageView docIcon = b_2.a(rootView, id);
      if (docIcon == null) {
        break missingId;
      }

      id = ResourceIds.image1;
      DcaImageView image1 = b_2.a(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ResourceIds.snowflakeImage;
      DcaImageView imageSnowFlekes = b_2.a(rootView, id);
      if (imageSnowFlekes == null) {
        break missingId;
      }

      id = ResourceIds.layoutReasonTaxi;
      ConstraintLayout layoutReasonTaxi = b_2.a(rootView, id);
      if (layoutReasonTaxi == null) {
        break missingId;
      }

      id = ResourceIds.price;
      DcaBadgeView price = b_2.a(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.selectedContentView;
      DcaContentView selectedContentView = b_2.a(rootView, id);
      if (selectedContentView == null) {
        break missingId;
      }

      id = ResourceIds.selectedInfo;
      LinearLayout selectedInfo = b_2.a(rootView, id);
      if (selectedInfo == null) {
        break missingId;
      }

      id = ResourceIds.selectedProduct;
      LinearLayout selectedProduct = b_2.a(rootView, id);
      if (selectedProduct == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView text = b_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.variedStandardUnit;
      LinearLayout variedStandardUnit = b_2.a(rootView, id);
      if (variedStandardUnit == null) {
        break missingId;
      }

      id = ResourceIds.variedStandardUnitText;
      DcaActionTextView variedStandardUnitText = b_2.a(rootView, id);
      if (variedStandardUnitText == null) {
        break missingId;
      }

      id = ResourceIds.promotionBadge;
      DcaTimeBasedPromotionBadge promotionBadge = b_2.a(rootView, id);
      if (promotionBadge == null) {
        break missingId;
      }

      // The primaryText id is also read by CardCvcBinding and ExpandableListItemBinding. Each
      // binding resolves it only within its own root.
      id = ResourceIds.primaryText;
      DcaTextView textSubTitle1 = b_2.a(rootView, id);
      if (textSubTitle1 == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle2;
      DcaTextView textSubTitle2 = b_2.a(rootView, id);
      if (textSubTitle2 == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle3;
      DcaTextView textSubTitle3 = b_2.a(rootView, id);
      if (textSubTitle3 == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle4;
      DcaTextView textSubTitle4 = b_2.a(rootView, id);
      if (textSubTitle4 == null) {
        break missingId;
      }

      id = ResourceIds.textSubTitle5;
      DcaTextView textSubTitle5 = b_2.a(rootView, id);
      if (textSubTitle5 == null) {
        break missingId;
      }

      id = ResourceIds.textTitleLeft;
      DcaTextView textTitleLeft = b_2.a(rootView, id);
      if (textTitleLeft == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView textTitleRight = b_2.a(rootView, id);
      if (textTitleRight == null) {
        break missingId;
      }

      return new ProductItemBinding2((ConstraintLayout) rootView, actionContainer, addToWishList,
          badgeState, favorite, materialCheckBox, tagList, topDecorator, cardView, backgroundImage,
          docIcon, image1, imageSnowFlekes, layoutReasonTaxi, price, selectedContentView,
          selectedInfo, selectedProduct, text, variedStandardUnit, variedStandardUnitText,
          promotionBadge, textSubTitle1, textSubTitle2, textSubTitle3, textSubTitle4, textSubTitle5,
          textTitleLeft, textTitleRight);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. An id
    // unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

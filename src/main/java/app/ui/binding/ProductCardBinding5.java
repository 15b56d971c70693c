/*
 * Holds typed references to the views of one product card layout whose root is a MaterialCardView.
 * Callers either use inflate, which builds the layout and hands the new root to bind, or pass an
 * existing root straight to bind. bind finds each child view by resource id in a fixed order and
 * throws at the first one it cannot find, naming that id's resource name. When every child is
 * found, all references go to the private constructor. Every field is final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

public final class ProductCardBinding5 implements ViewBinding {
  /**
   * The root that getRoot returns; the public card field refers to this same object, because bind
   * casts the root view once for each of them.
   */
  private final MaterialCardView rootCard;

  public final DcaTextView textViewQuantity;

  public final DcaTextView stateContentText;

  public final DcaImageView imageViewThumbnail;

  /**
   * Not looked up by id: bind fills it with a cast of the root view, so it is the same
   * MaterialCardView as the one getRoot returns.
   */
  public final MaterialCardView card;

  public final MaterialCheckBox checkBox;

  public final DcaTimeBasedPromotionBadge tbpBadge;

  public final DcaTextView textH;

  public final DcaTextView textViewTitle;

  public final DcaTextView textViewSubtitle;

  public final LinearLayout subtitleLayout;

  public final DcaTextView textViewOldPrice;

  public final DcaActionTextView textViewState;

  /**
   * Bound from the productLinearA id; in the same way, subtitleLayout comes from productLinearB
   * and priceLayout from productLinearC.
   */
  public final LinearLayout indicator;

  public final LinearLayout priceLayout;

  public final ConstraintLayout layoutD;

  public final DcaTextView textViewDescription;

  public final DcaTextView textViewPrice;

  /**
   * Bound from the startImage id, while imageViewDecrease comes from endImage; these ids carry no
   * product prefix.
   */
  public final DcaImageView imageViewIncrease;

  public final ConstraintLayout addLayout;

  /**
   * Bound from the productPromoCard id, so its field name does not match the id it is read from.
   */
  public final MaterialCardView cardViewFavouriteIconWrapper;

  public final DcaViewDecorator decoratorBottom;

  public final ConstraintLayout layoutC;

  public final ConstraintLayout contentLayout;

  public final FrameLayout frameLayout;

  public final DcaImageView imageViewDecrease;

  public final DcaViewDecorator decoratorTop;

  /**
   * Bound from productLayoutA; addLayout comes from productLayoutB, and layoutC and layoutD come
   * from productLayoutC and productLayoutD.
   */
  public final ConstraintLayout stateLayout;

  public final DcaContentView pbsBadgeView;

  public final ConstraintLayout container;

  /**
   * Bound from productImageBottom, just as imageTop is bound from productImageTop.
   */
  public final DcaImageView imageViewFavourite;

  public final DcaImageView imageTop;

  public final DcaButton buttonAdd;

  public final DcaBadgeView badgeView;

  public final DcaTagList tagList;

  /**
   * Private, so instances come only from bind, which has already checked every child for null; the
   * constructor does no checks of its own and only stores the references.
   */
  private ProductCardBinding5(MaterialCardView rootCard, DcaTextView textViewQuantity, DcaTextView stateContentText,
      DcaImageView imageViewThumbnail, MaterialCardView card, MaterialCheckBox checkBox,
      DcaTimeBasedPromotionBadge tbpBadge, DcaTextView textH, DcaTextView textViewTitle,
      DcaTextView textViewSubtitle, LinearLayout subtitleLayout, DcaTextView textViewOldPrice, DcaActionTextView textViewState,
      LinearLayout indicator, LinearLayout priceLayout, ConstraintLayout layoutD, DcaTextView textViewDescription,
      DcaTextView textViewPrice, DcaImageView imageViewIncrease, ConstraintLayout addLayout,
      MaterialCardView cardViewFavouriteIconWrapper, DcaViewDecorator decoratorBottom, ConstraintLayout layoutC,
      ConstraintLayout contentLayout, FrameLayout frameLayout, DcaImageView imageViewDecrease,
      DcaViewDecorator decoratorTop, ConstraintLayout stateLayout, DcaContentView pbsBadgeView,
      ConstraintLayout container, DcaImageView imageViewFavourite, DcaImageView imageTop, DcaButton buttonAdd,
      DcaBadgeView badgeView, DcaTagList tagList) {
    this.rootCard = rootCard;
    this.textViewQuantity = textViewQuantity;
    this.stateContentText = stateContentText;
    this.imageViewThumbnail = imageViewThumbnail;
    this.card = card;
    this.checkBox = checkBox;
    this.tbpBadge = tbpBadge;
    this.textH = textH;
    this.textViewTitle = textViewTitle;
    this.textViewSubtitle = textViewSubtitle;
    this.subtitleLayout = subtitleLayout;
    this.textViewOldPrice = textViewOldPrice;
    this.textViewState = textViewState;
    this.indicator = indicator;
    this.priceLayout = priceLayout;
    this.layoutD = layoutD;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.imageViewIncrease = imageViewIncrease;
    this.addLayout = addLayout;
    this.cardViewFavouriteIconWrapper = cardViewFavouriteIconWrapper;
    this.decoratorBottom = decoratorBottom;
    this.layoutC = layoutC;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageViewDecrease = imageViewDecrease;
    this.decoratorTop = decoratorTop;
    this.stateLayout = stateLayout;
    this.pbsBadgeView = pbsBadgeView;
    this.container = container;
    this.imageViewFavourite = imageViewFavourite;
    this.imageTop = imageTop;
    this.buttonAdd = buttonAdd;
    this.badgeView = badgeView;
    this.tagList = tagList;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the
   * MaterialCardView root without casting it.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * Inflates the product grid card layout and binds it. Passing parent with attach set to false
   * lets the inflater build layout params for that parent without adding the view. The view is
   * then added by hand only when attachToParent is true, and parent must then be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static ProductCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.productGridCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is present. A lookup that returns null leaves
   * the labeled block early, with id still set to the lookup that failed. For example, if
   * productFrame is found but productContainer is not, the message names productContainer and no
   * later id is tried.
   */
  @NonNull
  public static ProductCardBinding5 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every break lands just after this block, so the throw below is reached only through a failed
    // lookup; the return at the end of the block is the only success path.
    missingId: {
      id = ResourceIds.productFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.productContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.productButton;
      DcaButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = ResourceIds.productImage;
      DcaImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      // The root is cast here, after four lookups, so a missing frame, container, button or image
      // is reported before any ClassCastException from a root that is not a MaterialCardView.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ResourceIds.productCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutA;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ResourceIds.productDecoratorTop;
      DcaViewDecorator decoratorTop = ViewBindings.findChildViewById(rootView, id);
      if (decoratorTop == null) {
        break missingId;
      }

      id = ResourceIds.productDecoratorBottom;
      DcaViewDecorator decoratorBottom = ViewBindings.findChildViewById(rootView, id);
      if (decoratorBottom == null) {
        break missingId;
      }

      id = ResourceIds.productTagList;
      DcaTagList tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.productPromoCard;
      MaterialCardView cardViewFavouriteIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFavouriteIconWrapper == null) {
        break missingId;
      }

      // startImage and endImage, like textA, textC, textD and textE further down, are the same ids
      // that SelectionItemBinding looks up for its own views.
      id = ResourceIds.startImage;
      DcaImageView imageViewIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIncrease == null) {
        break missingId;
      }

      id = ResourceIds.productImageTop;
      DcaImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = ResourceIds.endImage;
      DcaImageView imageViewDecrease = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDecrease == null) {
        break missingId;
      }

      id = ResourceIds.productImageBottom;
      DcaImageView imageViewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavourite == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutB;
      ConstraintLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutC;
      ConstraintLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutD;
      ConstraintLayout layoutD = ViewBindings.findChildViewById(rootView, id);
      if (layoutD == null) {
        break missingId;
      }

      id = ResourceIds.productBadge;
      DcaBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.productContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.productContent;
      DcaContentView pbsBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (pbsBadgeView == null) {
        break missingId;
      }

      id = ResourceIds.productLinearA;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.productLinearB;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = ResourceIds.productTextB;
      DcaTextView stateContentText = ViewBindings.findChildViewById(rootView, id);
      if (stateContentText == null) {
        break missingId;
      }

      id = ResourceIds.productLinearC;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.productActionText;
      DcaActionTextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      id = ResourceIds.productPromoBadge;
      DcaTimeBasedPromotionBadge tbpBadge = ViewBindings.findChildViewById(rootView, id);
      if (tbpBadge == null) {
        break missingId;
      }

      id = ResourceIds.productTextF;
      DcaTextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = ResourceIds.textA;
      DcaTextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuantity == null) {
        break missingId;
      }

      id = ResourceIds.textC;
      DcaTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ResourceIds.textD;
      DcaTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.productTextG;
      DcaTextView textViewOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewOldPrice == null) {
        break missingId;
      }

      id = ResourceIds.productTextH;
      DcaTextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = ResourceIds.textE;
      DcaTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so the first argument and card are one
      // object. The arguments follow the constructor's parameter order, which differs from the
      // lookup order above, so adding a view means updating both lists.
      return new ProductCardBinding5((MaterialCardView) rootView, textViewQuantity, stateContentText, imageViewThumbnail, card, checkBox, tbpBadge, textH, textViewTitle, textViewSubtitle, subtitleLayout, textViewOldPrice, textViewState, indicator, priceLayout, layoutD, textViewDescription, textViewPrice, imageViewIncrease, addLayout, cardViewFavouriteIconWrapper, decoratorBottom, layoutC, contentLayout, frameLayout, imageViewDecrease, decoratorTop, stateLayout, pbsBadgeView, container, imageViewFavourite, imageTop, buttonAdd, badgeView, tagList);
    }
    // Turns the last id tried into its full resource name for the message; this runs only after a
    // break, so id always holds the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view makes bind throw this NullPointerException; it never
    // yields a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

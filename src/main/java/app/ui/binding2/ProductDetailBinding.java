/*
 * Holds typed references to the thirty required child views of the product detail layout. bind is
 * the only source of instances. It searches the given root for each child in field order, casts
 * it, and throws a NullPointerException naming the first id it cannot find. inflateAttached
 * inflates LayoutIdConstants.productDetailLayout, attaches the root if asked, and then calls bind.
 * The root must be a ConstraintLayout and is exposed through getRoot. Many fields share a type, so
 * the link between a field and its view rests entirely on the id constant read for it in bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction;
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer;
import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.pdp.DcaHorizontalPdpTagList;
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.note.DcaNoteView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.promotions.DcaPromotionView;
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider;
import com.ralralor.dca.uipack.components.tabs.DcaSelectableTabs;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaBasketIndicatorAction basketIndicator;

  /**
   * Typed as plain View, so any widget declared under separatorId satisfies the lookup and no cast
   * is made.
   */
  @NonNull
  public final View separator;

  /**
   * Shares DcaTagList with secondaryTagList; the two are told apart only by tagListId and
   * secondaryTagListId, so a swap of those ids in the layout would go unnoticed.
   */
  @NonNull
  public final DcaTagList tagList;

  @NonNull
  public final DcaViewDecorator viewDecorator;

  @NonNull
  public final DcaProgressBar progressBar;

  @NonNull
  public final DcaPromotionView promotionView;

  @NonNull
  public final DcaTagList secondaryTagList;

  @NonNull
  public final DcaTimeBasedPromotionView timeBasedPromotion;

  @NonNull
  public final DcaEmptyStateComponent emptyState;

  @NonNull
  public final DcaHorizontalPdpTagList pdpTagList;

  @NonNull
  public final DcaSelectableTabs selectableTabs;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialCardView materialCard;

  /**
   * One of two DcaImageView fields; the other, secondaryImage, is bound from secondaryImageId.
   */
  @NonNull
  public final DcaImageView imageView;

  /**
   * One of five DcaTextView fields (textView, titleText, subtitleText, priceText, footerText);
   * each is tied to its view only by its own id constant in bind.
   */
  @NonNull
  public final DcaTextView textView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final DcaNoteView noteView;

  @NonNull
  public final DcaContentView contentView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ReadMoreTextView readMoreText;

  @NonNull
  public final DcaProductDetailContainer productDetailContainer;

  @NonNull
  public final DcaVideoImageSlider videoImageSlider;

  @NonNull
  public final DcaImageView secondaryImage;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final DcaTextView priceText;

  /**
   * Like separator and spacerBottom, this is a plain View, so its id may name a view of any type.
   */
  @NonNull
  public final View spacerTop;

  @NonNull
  public final View spacerBottom;

  @NonNull
  public final DcaSuggestList suggestList;

  @NonNull
  public final DcaTextView footerText;

  /**
   * The thirty-one parameters follow the field order. Several of them share a type, and a
   * DcaTextView would also fit any View parameter, so the compiler cannot catch swapped arguments;
   * the call in bind must keep exactly this order.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaBasketIndicatorAction basketIndicator, @NonNull View separator,
      @NonNull DcaTagList tagList, @NonNull DcaViewDecorator viewDecorator,
      @NonNull DcaProgressBar progressBar, @NonNull DcaPromotionView promotionView,
      @NonNull DcaTagList secondaryTagList,
      @NonNull DcaTimeBasedPromotionView timeBasedPromotion,
      @NonNull DcaEmptyStateComponent emptyState,
      @NonNull DcaHorizontalPdpTagList pdpTagList, @NonNull DcaSelectableTabs selectableTabs,
      @NonNull NestedScrollView nestedScrollView, @NonNull MaterialCardView materialCard,
      @NonNull DcaImageView imageView, @NonNull DcaTextView textView,
      @NonNull MotionLayout motionLayout, @NonNull DcaNoteView noteView,
      @NonNull DcaContentView contentView, @NonNull LinearLayout linearContainer,
      @NonNull ReadMoreTextView readMoreText,
      @NonNull DcaProductDetailContainer productDetailContainer,
      @NonNull DcaVideoImageSlider videoImageSlider, @NonNull DcaImageView secondaryImage,
      @NonNull DcaTextView titleText, @NonNull DcaTextView subtitleText,
      @NonNull DcaTextView priceText, @NonNull View spacerTop, @NonNull View spacerBottom,
      @NonNull DcaSuggestList suggestList, @NonNull DcaTextView footerText) {
    this.rootView = rootView;
    this.basketIndicator = basketIndicator;
    this.separator = separator;
    this.tagList = tagList;
    this.viewDecorator = viewDecorator;
    this.progressBar = progressBar;
    this.promotionView = promotionView;
    this.secondaryTagList = secondaryTagList;
    this.timeBasedPromotion = timeBasedPromotion;
    this.emptyState = emptyState;
    this.pdpTagList = pdpTagList;
    this.selectableTabs = selectableTabs;
    this.nestedScrollView = nestedScrollView;
    this.materialCard = materialCard;
    this.imageView = imageView;
    this.textView = textView;
    this.motionLayout = motionLayout;
    this.noteView = noteView;
    this.contentView = contentView;
    this.linearContainer = linearContainer;
    this.readMoreText = readMoreText;
    this.productDetailContainer = productDetailContainer;
    this.videoImageSlider = videoImageSlider;
    this.secondaryImage = secondaryImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.suggestList = suggestList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with attachToRoot false and is added to the parent only when
   * attachToParent is true, which requires a non-null parent. bind runs after the add, so a
   * missing child throws while the root remains attached.
   */
  @NonNull
  public static ProductDetailBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.productDetailLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirty lookups in field order and stops at the first null. Each cast assumes the layout
   * declares the id with that exact type; a different type raises ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    // Reaching the code after this block always means a break ran. Example: if only footerText is
    // absent, the first twenty-nine lookups succeed, id becomes MenuIds.footerTextId, the last
    // check breaks out, and the thrown message names that id.
    missingId: {
      id = MenuIds.basketIndicatorId;
      DcaBasketIndicatorAction basketIndicator = (DcaBasketIndicatorAction) ViewBindings.findChildViewById(rootView, id);
      if (basketIndicator == null) {
        break missingId;
      }

      id = MenuIds.separatorId;
      // No cast is needed because the field type is View.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = MenuIds.tagListId;
      DcaTagList tagList = (DcaTagList) ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // DeliveryOptionsBinding binds its DcaViewDecorator from deliveryViewDecoratorId instead, so
      // the two layouts use separate ids for this component.
      id = MenuIds.viewDecoratorId;
      DcaViewDecorator viewDecorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (viewDecorator == null) {
        break missingId;
      }

      // This is progressBarId, not the loadingProgressBarId used by DeliveryOptionsBinding and
      // ProductListBinding.
      id = MenuIds.progressBarId;
      DcaProgressBar progressBar = (DcaProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MenuIds.promotionViewId;
      DcaPromotionView promotionView = (DcaPromotionView) ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
        break missingId;
      }

      id = MenuIds.secondaryTagListId;
      DcaTagList secondaryTagList = (DcaTagList) ViewBindings.findChildViewById(rootView, id);
      if (secondaryTagList == null) {
        break missingId;
      }

      id = MenuIds.timeBasedPromotionId;
      DcaTimeBasedPromotionView timeBasedPromotion = (DcaTimeBasedPromotionView) ViewBindings.findChildViewById(rootView, id);
      if (timeBasedPromotion == null) {
        break missingId;
      }

      id = MenuIds.emptyStateId;
      DcaEmptyStateComponent emptyState = (DcaEmptyStateComponent) ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = MenuIds.pdpTagListId;
      DcaHorizontalPdpTagList pdpTagList = (DcaHorizontalPdpTagList) ViewBindings.findChildViewById(rootView, id);
      if (pdpTagList == null) {
        break missingId;
      }

      id = MenuIds.selectableTabsId;
      DcaSelectableTabs selectableTabs = (DcaSelectableTabs) ViewBindings.findChildViewById(rootView, id);
      if (selectableTabs == null) {
        break missingId;
      }

      id = MenuIds.nestedScrollViewId;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = MenuIds.materialCardId;
      MaterialCardView materialCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = MenuIds.imageViewId;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = MenuIds.textViewId;
      DcaTextView textView = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = MenuIds.motionLayoutId;
      MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = MenuIds.noteViewId;
      DcaNoteView noteView = (DcaNoteView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = MenuIds.contentViewId;
      DcaContentView contentView = (DcaContentView) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // detailLinearLayoutId is specific to this layout; DeliveryOptionsBinding uses
      // deliveryLinearLayoutId and SearchHeaderBinding uses linearContainerId for their
      // LinearLayouts.
      id = MenuIds.detailLinearLayoutId;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = MenuIds.readMoreTextId;
      ReadMoreTextView readMoreText = (ReadMoreTextView) ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = MenuIds.productDetailContainerId;
      DcaProductDetailContainer productDetailContainer = (DcaProductDetailContainer) ViewBindings.findChildViewById(rootView, id);
      if (productDetailContainer == null) {
        break missingId;
      }

      id = MenuIds.videoImageSliderId;
      DcaVideoImageSlider videoImageSlider = (DcaVideoImageSlider) ViewBindings.findChildViewById(rootView, id);
      if (videoImageSlider == null) {
        break missingId;
      }

      id = MenuIds.secondaryImageId;
      DcaImageView secondaryImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = MenuIds.titleTextId;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MenuIds.subtitleTextId;
      DcaTextView subtitleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = MenuIds.priceTextId;
      DcaTextView priceText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = MenuIds.spacerTopId;
      View spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = MenuIds.spacerBottomId;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = MenuIds.suggestListId;
      DcaSuggestList suggestList = (DcaSuggestList) ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = MenuIds.footerTextId;
      DcaTextView footerText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded. The
      // arguments must stay in the constructor's parameter order, because values of the same type
      // would be accepted in the wrong slots.
      return new ProductDetailBinding((ConstraintLayout) rootView, basketIndicator, separator,
          tagList, viewDecorator, progressBar, promotionView, secondaryTagList, timeBasedPromotion,
          emptyState, pdpTagList, selectableTabs, nestedScrollView, materialCard, imageView, textView,
          motionLayout, noteView, contentView, linearContainer, readMoreText, productDetailContainer,
          videoImageSlider, secondaryImage, titleText, subtitleText, priceText, spacerTop,
          spacerBottom, suggestList, footerText);
    }
    // The message carries the resource entry name of the last id stored; getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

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

/**
 * View binding for the ViewIds.productCard layout, whose root must be a MaterialCardView. Every
 * field is set once in bind and is never null in a returned instance.
 */
public final class ProductCardBinding5 implements ViewBinding {
  private final MaterialCardView rootCard;

  public final DcaTextView textA;

  public final DcaTextView textB;

  public final DcaImageView image;

  /**
   * The same object as the root. bind takes it by casting rootView, not by a child lookup.
   */
  public final MaterialCardView card;

  public final MaterialCheckBox checkBox;

  public final DcaTimeBasedPromotionBadge promoBadge;

  public final DcaTextView textH;

  public final DcaTextView textC;

  public final DcaTextView textD;

  public final LinearLayout linearB;

  public final DcaTextView textG;

  public final DcaActionTextView actionText;

  public final LinearLayout linearA;

  public final LinearLayout linearC;

  public final ConstraintLayout layoutD;

  public final DcaTextView textE;

  public final DcaTextView textF;

  public final DcaImageView imageLeft;

  public final ConstraintLayout layoutB;

  public final MaterialCardView promoCard;

  public final DcaViewDecorator decoratorBottom;

  public final ConstraintLayout layoutC;

  public final ConstraintLayout contentLayout;

  public final FrameLayout frameLayout;

  public final DcaImageView imageRight;

  public final DcaViewDecorator decoratorTop;

  public final ConstraintLayout layoutA;

  public final DcaContentView content;

  public final ConstraintLayout container;

  public final DcaImageView imageBottom;

  public final DcaImageView imageTop;

  public final DcaButton button;

  public final DcaBadgeView badge;

  public final DcaTagList tagList;

  /**
   * Many parameters share a type, so a swapped argument still compiles and wires a field to the
   * wrong view. The call in bind must follow this parameter order, which differs from the lookup
   * order.
   */
  private ProductCardBinding5(MaterialCardView rootCard, DcaTextView textA, DcaTextView textB,
      DcaImageView image, MaterialCardView card, MaterialCheckBox checkBox,
      DcaTimeBasedPromotionBadge promoBadge, DcaTextView textH, DcaTextView textC,
      DcaTextView textD, LinearLayout linearB, DcaTextView textG, DcaActionTextView actionText,
      LinearLayout linearA, LinearLayout linearC, ConstraintLayout layoutD, DcaTextView textE,
      DcaTextView textF, DcaImageView imageLeft, ConstraintLayout layoutB,
      MaterialCardView promoCard, DcaViewDecorator decoratorBottom, ConstraintLayout layoutC,
      ConstraintLayout contentLayout, FrameLayout frameLayout, DcaImageView imageRight,
      DcaViewDecorator decoratorTop, ConstraintLayout layoutA, DcaContentView content,
      ConstraintLayout container, DcaImageView imageBottom, DcaImageView imageTop, DcaButton button,
      DcaBadgeView badge, DcaTagList tagList) {
    this.rootCard = rootCard;
    this.textA = textA;
    this.textB = textB;
    this.image = image;
    this.card = card;
    this.checkBox = checkBox;
    this.promoBadge = promoBadge;
    this.textH = textH;
    this.textC = textC;
    this.textD = textD;
    this.linearB = linearB;
    this.textG = textG;
    this.actionText = actionText;
    this.linearA = linearA;
    this.linearC = linearC;
    this.layoutD = layoutD;
    this.textE = textE;
    this.textF = textF;
    this.imageLeft = imageLeft;
    this.layoutB = layoutB;
    this.promoCard = promoCard;
    this.decoratorBottom = decoratorBottom;
    this.layoutC = layoutC;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.imageRight = imageRight;
    this.decoratorTop = decoratorTop;
    this.layoutA = layoutA;
    this.content = content;
    this.container = container;
    this.imageBottom = imageBottom;
    this.imageTop = imageTop;
    this.button = button;
    this.badge = badge;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ProductCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still receives parent so it can build layout params for the new root, but it
    // never attaches here.
    View root = inflater.inflate(ViewIds.productCard, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the bound view the card itself. Inflating with
      // attachToRoot true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding5 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findChildViewById searches only below rootView, so an id set on the root itself is never
    // found by these lookups.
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
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.productImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast runs after four lookups, so a missing frame, container, button or image is
      // reported before a wrong root type would be.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ResourceIds.productCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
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
      MaterialCardView promoCard = ViewBindings.findChildViewById(rootView, id);
      if (promoCard == null) {
        break missingId;
      }

      // startImage and endImage carry no product prefix and are also looked up by
      // SelectionItemBinding, so a change to either id affects both bindings. Here they back
      // imageLeft and imageRight.
      id = ResourceIds.startImage;
      DcaImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ResourceIds.productImageTop;
      DcaImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = ResourceIds.endImage;
      DcaImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ResourceIds.productImageBottom;
      DcaImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = ResourceIds.productLayoutB;
      ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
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
      DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.productContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.productContent;
      DcaContentView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.productLinearA;
      LinearLayout linearA = ViewBindings.findChildViewById(rootView, id);
      if (linearA == null) {
        break missingId;
      }

      id = ResourceIds.productLinearB;
      LinearLayout linearB = ViewBindings.findChildViewById(rootView, id);
      if (linearB == null) {
        break missingId;
      }

      id = ResourceIds.productTextB;
      DcaTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = ResourceIds.productLinearC;
      LinearLayout linearC = ViewBindings.findChildViewById(rootView, id);
      if (linearC == null) {
        break missingId;
      }

      id = ResourceIds.productActionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.productPromoBadge;
      DcaTimeBasedPromotionBadge promoBadge = ViewBindings.findChildViewById(rootView, id);
      if (promoBadge == null) {
        break missingId;
      }

      id = ResourceIds.productTextF;
      DcaTextView textF = ViewBindings.findChildViewById(rootView, id);
      if (textF == null) {
        break missingId;
      }

      // textA, textC, textD and textE are likewise ids shared with SelectionItemBinding.
      id = ResourceIds.textA;
      DcaTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.textC;
      DcaTextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = ResourceIds.textD;
      DcaTextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = ResourceIds.productTextG;
      DcaTextView textG = ViewBindings.findChildViewById(rootView, id);
      if (textG == null) {
        break missingId;
      }

      id = ResourceIds.productTextH;
      DcaTextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = ResourceIds.textE;
      DcaTextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      return new ProductCardBinding5((MaterialCardView) rootView, textA, textB, image, card, checkBox, promoBadge, textH, textC, textD, linearB, textG, actionText, linearA, linearC, layoutD, textE, textF, imageLeft, layoutB, promoCard, decoratorBottom, layoutC, contentLayout, frameLayout, imageRight, decoratorTop, layoutA, content, container, imageBottom, imageTop, button, badge, tagList);
    }
    // getResourceName gives the full package:type/entry name. An id absent from the resources
    // throws Resources.NotFoundException here instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that recover from a layout mismatch must catch NullPointerException. The message
    // ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

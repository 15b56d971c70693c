/*
 * Binds the promotionOffer layout, whose ConstraintLayout root holds eleven required children: an
 * action text, a decorator, two images, an inner ConstraintLayout, a plain View, a LinearLayout,
 * an offer view, a ReadMoreTextView, a text view and a time-based promotion view. inflate creates
 * the root from ViewIds.promotionOffer and passes it to bind. bind resolves every child by id in
 * field order and throws with the name of the first one absent. The container field is a child
 * found under the container id, not the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.offer.DcaOfferView;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class PromotionOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final DcaImageView secondImage;

  /**
   * A child ConstraintLayout found under the container id; it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so any view class carrying the contentView id satisfies the lookup.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final DcaOfferView offerView;

  /**
   * Filled from the bodyText id; that view must be a ReadMoreTextView.
   */
  @NonNull
  public final ReadMoreTextView readMoreText;

  @NonNull
  public final DcaTextView text;

  @NonNull
  public final DcaTimeBasedPromotionView promotionView;

  private PromotionOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaViewDecorator decorator,
      @NonNull DcaImageView image, @NonNull DcaImageView secondImage,
      @NonNull ConstraintLayout container, @NonNull View contentView,
      @NonNull LinearLayout linearLayout, @NonNull DcaOfferView offerView,
      @NonNull ReadMoreTextView readMoreText, @NonNull DcaTextView text,
      @NonNull DcaTimeBasedPromotionView promotionView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.decorator = decorator;
    this.image = image;
    this.secondImage = secondImage;
    this.container = container;
    this.contentView = contentView;
    this.linearLayout = linearLayout;
    this.offerView = offerView;
    this.readMoreText = readMoreText;
    this.text = text;
    this.promotionView = promotionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params and attaches only on request; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(ViewIds.promotionOffer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionOfferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Eleven lookups run in order and the first null ends the block with id still naming that
    // view; for example, with everything up to secondImage present but no container, container is
    // reported.
    missingId: {
      id = ResourceIds.offerActionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.secondImage;
      DcaImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.container;
      // A missing container ends binding here, before the remaining six lookups run.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.offerView;
      DcaOfferView offerView = ViewBindings.findChildViewById(rootView, id);
      if (offerView == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view under bodyText that is not a ReadMoreTextView
      // makes this assignment throw ClassCastException rather than return null.
      id = ResourceIds.bodyText;
      ReadMoreTextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.promotionView;
      DcaTimeBasedPromotionView promotionView = ViewBindings.findChildViewById(rootView, id);
      if (promotionView == null) {
        break missingId;
      }

      // Reached only when all eleven children exist; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PromotionOfferBinding((ConstraintLayout) rootView, actionText, decorator, image,
          secondImage, container, contentView, linearLayout, offerView, readMoreText, text,
          promotionView);
    }
    // getResourceName gives the package:type/entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

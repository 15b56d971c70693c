/*
 * Gives typed access to a product card whose root is a MaterialCardView. The card holds four
 * badges, a nested CardView, three images, an inner MaterialCardView and four text views. inflate
 * creates ViewIds.productCard6 detached, optionally adds it to parent and calls bind. bind
 * resolves thirteen children one after another and returns a binding only when none is null. The
 * first missing child ends the search and is reported by resource name. Fields follow the lookup
 * order, so badgeFour sits between textTwo and textThree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ProductCardBinding6 implements ViewBinding {
  /**
   * The root is the outer MaterialCardView; card is a second MaterialCardView found among its
   * descendants by ResourceIds.productCard.
   */
  private final MaterialCardView root;

  public final DcaBadgeView badgeOne;

  public final DcaBadgeView badgeTwo;

  public final DcaBadgeView badgeThree;

  public final CardView cardView;

  public final DcaImageView imageOne;

  public final DcaImageView imageTwo;

  public final DcaImageView imageThree;

  public final MaterialCardView card;

  public final DcaTextView textOne;

  public final DcaTextView textTwo;

  public final DcaBadgeView badgeFour;

  public final DcaTextView textThree;

  public final DcaTextView textFour;

  private ProductCardBinding6(MaterialCardView root, DcaBadgeView badgeOne,
      DcaBadgeView badgeTwo, DcaBadgeView badgeThree, CardView cardView, DcaImageView imageOne,
      DcaImageView imageTwo, DcaImageView imageThree, MaterialCardView card, DcaTextView textOne,
      DcaTextView textTwo, DcaBadgeView badgeFour, DcaTextView textThree, DcaTextView textFour) {
    this.root = root;
    this.badgeOne = badgeOne;
    this.badgeTwo = badgeTwo;
    this.badgeThree = badgeThree;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.card = card;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.badgeFour = badgeFour;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  public static ProductCardBinding6 bind(View rootView) {
    int id;
    // The chain runs thirteen steps. For example, if the first three badges exist but
    // ResourceIds.productCardView does not, the block breaks after the fourth lookup and id holds
    // that ID.
    missingId: {
      id = ResourceIds.productBadgeOne;
      DcaBadgeView badgeOne = ViewBindings.findChildViewById(rootView, id);
      if (badgeOne == null) {
        break missingId;
      }

      id = ResourceIds.productBadgeTwo;
      DcaBadgeView badgeTwo = ViewBindings.findChildViewById(rootView, id);
      if (badgeTwo == null) {
        break missingId;
      }

      id = ResourceIds.productBadgeThree;
      DcaBadgeView badgeThree = ViewBindings.findChildViewById(rootView, id);
      if (badgeThree == null) {
        break missingId;
      }

      id = ResourceIds.productCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // imageOne is looked up by the shared ResourceIds.imageView and textFour by
      // ResourceIds.textView; the other children use product-specific IDs.
      id = ResourceIds.imageView;
      DcaImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.productImageTwo;
      DcaImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.productImageThree;
      DcaImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.productCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.productTextOne;
      DcaTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.productTextTwo;
      DcaTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.productBadgeFour;
      DcaBadgeView badgeFour = ViewBindings.findChildViewById(rootView, id);
      if (badgeFour == null) {
        break missingId;
      }

      id = ResourceIds.productTextThree;
      DcaTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      DcaTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several parameters
      // share a type, so a swap such as textOne with textTwo would still compile.
      return new ProductCardBinding6((MaterialCardView) rootView, badgeOne, badgeTwo, badgeThree, cardView, imageOne, imageTwo, imageThree, card, textOne, textTwo, badgeFour, textThree, textFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductCardBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent. The returned binding still refers to the card
    // root, not to parent.
    View root = inflater.inflate(ViewIds.productCard6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

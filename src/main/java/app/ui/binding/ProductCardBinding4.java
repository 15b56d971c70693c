/*
 * Gives typed access to the children of a card layout whose root is a MaterialCardView: three
 * badges, two images and four text views. inflate creates the tree from ViewIds.productCard4 and
 * forwards the root to bind. bind finds each child by id in a fixed order and throws
 * NullPointerException naming the first id that is missing, so callers never receive a binding
 * with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding4 implements ViewBinding {
  /**
   * The card root. bind casts its argument to MaterialCardView after all nine children are found,
   * so a root of another type fails with ClassCastException rather than the missing-view error.
   */
  private final MaterialCardView rootView;

  public final DcaBadgeView badgeFirst;

  public final DcaBadgeView badgeSecond;

  public final DcaBadgeView badgeThird;

  public final DcaImageView imageFirst;

  public final DcaImageView imageSecond;

  public final DcaTextView textFirst;

  public final DcaTextView textSecond;

  public final DcaTextView textThird;

  public final DcaTextView textFourth;

  private ProductCardBinding4(MaterialCardView rootView, DcaBadgeView badgeFirst,
                              DcaBadgeView badgeSecond, DcaBadgeView badgeThird,
                              DcaImageView imageFirst, DcaImageView imageSecond,
                              DcaTextView textFirst, DcaTextView textSecond,
                              DcaTextView textThird, DcaTextView textFourth) {
    this.rootView = rootView;
    this.badgeFirst = badgeFirst;
    this.badgeSecond = badgeSecond;
    this.badgeThird = badgeThird;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ProductCardBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false so that the call returns the card's own root rather than the parent. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(ViewIds.productCard4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductCardBinding4 bind(View rootView) {
    int id;
    // The nine lookups run in order, and the first one that returns null breaks out with id still
    // holding its value. For example, if both productImageSecond and productTextThird are absent,
    // only productImageSecond is reported.
    missingId: {
      id = ResourceIds.productBadgeFirst;
      DcaBadgeView badgeFirst = (DcaBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeFirst == null) {
        break missingId;
      }

      id = ResourceIds.productBadgeSecond;
      DcaBadgeView badgeSecond = (DcaBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeSecond == null) {
        break missingId;
      }

      id = ResourceIds.productBadgeThird;
      DcaBadgeView badgeThird = (DcaBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeThird == null) {
        break missingId;
      }

      id = ResourceIds.productImageFirst;
      DcaImageView imageFirst = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.productImageSecond;
      DcaImageView imageSecond = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.productTextFirst;
      DcaTextView textFirst = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.productTextSecond;
      DcaTextView textSecond = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.productTextThird;
      DcaTextView textThird = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // textFourth uses the commonText id shared with other bindings. The lookup stays within this
      // card's root, so a commonText view elsewhere is never matched.
      id = ResourceIds.commonText;
      DcaTextView textFourth = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The three badges, two images and four texts each share a type, so only the argument order
      // keeps every view in its intended field. A swap would compile and bind the wrong views.
      return new ProductCardBinding4((MaterialCardView) rootView, badgeFirst, badgeSecond,
          badgeThird, imageFirst, imageSecond, textFirst, textSecond, textThird, textFourth);
    }
    // Reached only by a break. The message includes the resource name of the id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the views of a card layout whose root is a CardView and exposes them as final fields.
 * inflate creates the tree unattached, attaches it when asked, and passes it to bind. bind
 * performs eighteen child lookups in a fixed order, storing each failing id in one shared
 * variable. The first absent view breaks out of the labelled block and the thrown message names
 * it. When every lookup succeeds, the root is cast and all views go to a private constructor, so
 * callers only ever see a fully populated binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * All fields are final and set once by the private constructor, so a binding's references never
 * change after bind returns it.
 */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final DcaActionTextView actionOne;

  @NonNull
  public final DcaActionTextView actionTwo;

  @NonNull
  public final DcaActionTextView actionThree;

  /**
   * A CardView nested under the root card. It is found among the root's descendants, so it is a
   * different view from root.
   */
  @NonNull
  public final CardView innerCard;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final DcaViewDecorator decoratorFirst;

  @NonNull
  public final DcaViewDecorator decoratorSecond;

  @NonNull
  public final DcaImageView imageFirst;

  @NonNull
  public final DcaImageView imageSecond;

  @NonNull
  public final DcaImageView imageThird;

  @NonNull
  public final DcaImageView imageFourth;

  @NonNull
  public final DcaImageView imageFifth;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DcaTextView textFirst;

  @NonNull
  public final DcaTextView textSecond;

  @NonNull
  public final DcaTextView textThird;

  private ItemCardBinding(@NonNull CardView root, @NonNull DcaActionTextView actionOne,
      @NonNull DcaActionTextView actionTwo, @NonNull DcaActionTextView actionThree,
      @NonNull CardView innerCard, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardThird,
      @NonNull DcaViewDecorator decoratorFirst, @NonNull DcaViewDecorator decoratorSecond,
      @NonNull DcaImageView imageFirst, @NonNull DcaImageView imageSecond,
      @NonNull DcaImageView imageThird, @NonNull DcaImageView imageFourth,
      @NonNull DcaImageView imageFifth, @NonNull ConstraintLayout contentLayout,
      @NonNull DcaTextView textFirst, @NonNull DcaTextView textSecond,
      @NonNull DcaTextView textThird) {
    this.root = root;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
    this.actionThree = actionThree;
    this.innerCard = innerCard;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.decoratorFirst = decoratorFirst;
    this.decoratorSecond = decoratorSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.contentLayout = contentLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; the addView below attaches, and
    // a true attachToParent with a null parent fails there.
    View root = inflater.inflate(ViewIds.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their subtrees. It returns
      // null when rootView is not a ViewGroup, so such a root is reported as missing this first
      // id.
      id = ResourceIds.itemCardActionOne;
      DcaActionTextView actionOne = ViewBindings.findChildViewById(rootView, id);
      if (actionOne == null) {
        break missingId;
      }

      id = ResourceIds.itemCardActionTwo;
      DcaActionTextView actionTwo = ViewBindings.findChildViewById(rootView, id);
      if (actionTwo == null) {
        break missingId;
      }

      id = ResourceIds.itemCardActionThree;
      DcaActionTextView actionThree = ViewBindings.findChildViewById(rootView, id);
      if (actionThree == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries the id. If that view is not a CardView,
      // the assignment throws ClassCastException instead of the missing-view message.
      id = ResourceIds.itemCardInnerCard;
      CardView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = ResourceIds.itemCardCardFirst;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ResourceIds.itemCardCardSecond;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = ResourceIds.itemCardCardThird;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = ResourceIds.itemCardDecoratorFirst;
      DcaViewDecorator decoratorFirst = ViewBindings.findChildViewById(rootView, id);
      if (decoratorFirst == null) {
        break missingId;
      }

      id = ResourceIds.itemCardDecoratorSecond;
      DcaViewDecorator decoratorSecond = ViewBindings.findChildViewById(rootView, id);
      if (decoratorSecond == null) {
        break missingId;
      }

      id = ResourceIds.itemCardImageFirst;
      DcaImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.itemCardImageSecond;
      DcaImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.itemCardImageThird;
      DcaImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ResourceIds.itemCardImageFourth;
      DcaImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // Example: if only the fifth image is absent, the thirteen earlier lookups pass, the break
      // leaves id at ResourceIds.itemCardImageFifth, and the exception names that entry.
      id = ResourceIds.itemCardImageFifth;
      DcaImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = ResourceIds.itemCardContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.itemCardTextFirst;
      DcaTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.itemCardTextSecond;
      DcaTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The last lookup. Reaching the constructor below means all eighteen children were found.
      id = ResourceIds.itemCardTextThird;
      DcaTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a CardView fails only once
      // all children resolved.
      return new ItemCardBinding((CardView) rootView, actionOne, actionTwo, actionThree, innerCard,
          cardFirst, cardSecond, cardThird, decoratorFirst, decoratorSecond, imageFirst,
          imageSecond, imageThird, imageFourth, imageFifth, contentLayout, textFirst, textSecond,
          textThird);
    }
    // Only reached through a break. id holds the failing lookup, and getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

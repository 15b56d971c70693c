/*
 * Maps the ViewIds.expandableListItem layout, which has a ConstraintLayout root, onto one
 * immutable holder. The holder has a typed field for each of twenty-three required descendants,
 * among them cards, decorators, an expandable layout, a nested RecyclerView and text views.
 * inflate creates the layout and passes its root to bind, and bind may also wrap a root inflated
 * elsewhere. bind looks the children up in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first absent ID. Callers then read views through the public
 * fields instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText1;

  @NonNull
  public final DcaActionTextView actionText2;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DcaContentView contentView;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaExpandableLayout expandableLayout;

  /**
   * Holds the child found under ResourceIds.itemImage.
   */
  @NonNull
  public final DcaImageView image;

  @NonNull
  public final MaterialCardView outerCard;

  @NonNull
  public final ConstraintLayout paymentCardRoot;

  @NonNull
  public final LinearLayout paymentRight;

  /**
   * Typed as ConstraintLayout and found under ResourceIds.innerLayout; the layout's RecyclerView
   * is held in textView12.
   */
  @NonNull
  public final ConstraintLayout recyclerView;

  /**
   * The RecyclerView found under ResourceIds.itemList; bind only locates it and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView textView12;

  /**
   * A decorator view found under ResourceIds.listDecorator, while textView14 below is the
   * ConstraintLayout under ResourceIds.listContainer.
   */
  @NonNull
  public final DcaViewDecorator textView13;

  @NonNull
  public final ConstraintLayout textView14;

  /**
   * Found under ResourceIds.primaryText, and textView20 under ResourceIds.secondaryText. Other
   * bindings in this package use the same two IDs for fields of other names, which causes no clash
   * because every lookup is confined to the root passed to bind.
   */
  @NonNull
  public final DcaTextView textView15;

  @NonNull
  public final DcaTextView textView16;

  @NonNull
  public final DcaTextView textView17;

  @NonNull
  public final DcaTextView textView18;

  @NonNull
  public final DcaTextView textView19;

  @NonNull
  public final DcaTextView textView20;

  @NonNull
  public final DcaTextView textView21;

  /**
   * Found under ResourceIds.paymentCardDecorator; ResourceIds.topDecorator is a different ID, used
   * by ProductItemBinding2.
   */
  @NonNull
  public final DcaViewDecorator topDecorator;

  /**
   * Filled by the last lookup in bind, so its absence is reported only when every other child is
   * present.
   */
  @NonNull
  public final MaterialCardView paymentCard;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   * The arguments must stay in the order bind passes them: several share a type, so a swap would
   * still compile.
   */
  private ExpandableListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText1, @NonNull DcaActionTextView actionText2,
      @NonNull ConstraintLayout container, @NonNull DcaContentView contentView,
      @NonNull DcaViewDecorator decorator, @NonNull DcaExpandableLayout expandableLayout,
      @NonNull DcaImageView image, @NonNull MaterialCardView outerCard,
      @NonNull ConstraintLayout paymentCardRoot, @NonNull LinearLayout paymentRight,
      @NonNull ConstraintLayout recyclerView, @NonNull RecyclerView textView12,
      @NonNull DcaViewDecorator textView13, @NonNull ConstraintLayout textView14,
      @NonNull DcaTextView textView15, @NonNull DcaTextView textView16,
      @NonNull DcaTextView textView17, @NonNull DcaTextView textView18,
      @NonNull DcaTextView textView19, @NonNull DcaTextView textView20,
      @NonNull DcaTextView textView21, @NonNull DcaViewDecorator topDecorator,
      @NonNull MaterialCardView paymentCard) {
    this.rootView = rootView;
    this.actionText1 = actionText1;
    this.actionText2 = actionText2;
    this.container = container;
    this.contentView = contentView;
    this.decorator = decorator;
    this.expandableLayout = expandableLayout;
    this.image = image;
    this.outerCard = outerCard;
    this.paymentCardRoot = paymentCardRoot;
    this.paymentRight = paymentRight;
    this.recyclerView = recyclerView;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.topDecorator = topDecorator;
    this.paymentCard = paymentCard;
  }

  /**
   * Returns the view given to bind, cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root, not parent,
    // while parent still supplies layout parameters; bind must receive that root.
    View root = inflater.inflate(ViewIds.expandableListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. With both decorator and paymentCard
   * absent, only decorator is reported, and once it is restored paymentCard is reported on the
   * next run.
   */
  @NonNull
  public static ExpandableListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one falls through to the
    // exception below.
    int id;
    missingId: {
      id = ResourceIds.actionText1;
      // findChildViewById is generic, so the assignment casts the found view to the declared type;
      // a view of another class under this ID throws ClassCastException instead of yielding null.
      DcaActionTextView actionText1 = ViewBindings.findChildViewById(rootView, id);
      if (actionText1 == null) {
        break missingId;
      }

      id = ResourceIds.actionText2;
      DcaActionTextView actionText2 = ViewBindings.findChildViewById(rootView, id);
      if (actionText2 == null) {
        break missingId;
      }

      id = ResourceIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.contentView;
      DcaContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ResourceIds.itemImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.outerCard;
      MaterialCardView outerCard = ViewBindings.findChildViewById(rootView, id);
      if (outerCard == null) {
        break missingId;
      }

      id = ResourceIds.paymentCardRoot;
      ConstraintLayout paymentCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardRoot == null) {
        break missingId;
      }

      id = ResourceIds.paymentRight;
      LinearLayout paymentRight = ViewBindings.findChildViewById(rootView, id);
      if (paymentRight == null) {
        break missingId;
      }

      id = ResourceIds.innerLayout;
      ConstraintLayout recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.itemList;
      RecyclerView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = ResourceIds.listDecorator;
      DcaViewDecorator textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = ResourceIds.listContainer;
      ConstraintLayout textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = ResourceIds.primaryText;
      DcaTextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = ResourceIds.textView16;
      DcaTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = ResourceIds.textView17;
      DcaTextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = ResourceIds.textView18;
      DcaTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = ResourceIds.textView19;
      DcaTextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = ResourceIds.textView21;
      DcaTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = ResourceIds.paymentCardDecorator;
      DcaViewDecorator topDecorator = ViewBindings.findChildViewById(rootView, id);
      if (topDecorator == null) {
        break missingId;
      }

      id = ResourceIds.paymentCard;
      MaterialCardView paymentCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentCard == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all twenty-three lookups succeed, so a root of
      // another type throws ClassCastException here rather than the missing-view exception.
      return new ExpandableListItemBinding((ConstraintLayout) rootView, actionText1, actionText2,
          container, contentView, decorator, expandableLayout, image, outerCard,
          paymentCardRoot, paymentRight, recyclerView, textView12, textView13, textView14,
          textView15, textView16, textView17, textView18, textView19, textView20, textView21,
          topDecorator, paymentCard);
    }
    // id still holds the failed lookup's ID. With ResourceIds.itemList missing, for example, the
    // message ends with that resource's full name as getResourceName reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

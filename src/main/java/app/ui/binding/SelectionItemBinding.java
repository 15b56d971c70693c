/*
 * Holds typed references to the views of a selection item layout whose root is a ConstraintLayout.
 * inflate builds the layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order, then either builds the binding or throws with the resource name of the first
 * id it could not find. The content field is not looked up: bind casts the root itself for it, so
 * content and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class SelectionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the content field holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaTextView textA;

  @NonNull
  public final DcaTextView textB;

  @NonNull
  public final DcaTextView textC;

  @NonNull
  public final DcaTextView textD;

  @NonNull
  public final DcaBadgeView badge1;

  @NonNull
  public final DcaBadgeView badge2;

  @NonNull
  public final DcaBadgeView badge3;

  @NonNull
  public final DcaBadgeView badge4;

  /**
   * Filled by a cast of the root view rather than by an id lookup, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final Space spacer;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final LinearLayout rowA;

  @NonNull
  public final LinearLayout rowB;

  @NonNull
  public final DcaImageView imageB;

  /**
   * bind only finds this RecyclerView; nothing in this class sets an adapter or a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaImageView imageA;

  @NonNull
  public final DcaTextView textE;

  @NonNull
  public final DcaImageView imageC;

  /**
   * Private, so bind is the only way to build one, and bind passes non-null views only; the
   * constructor just stores them.
   */
  private SelectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull DcaTextView textA,
      @NonNull DcaTextView textB, @NonNull DcaTextView textC, @NonNull DcaTextView textD,
      @NonNull DcaBadgeView badge1, @NonNull DcaBadgeView badge2, @NonNull DcaBadgeView badge3,
      @NonNull DcaBadgeView badge4, @NonNull ConstraintLayout content,
      @NonNull MaterialCheckBox checkBox, @NonNull Space spacer, @NonNull DcaViewDecorator decorator,
      @NonNull LinearLayout rowA, @NonNull LinearLayout rowB, @NonNull DcaImageView imageB,
      @NonNull RecyclerView list, @NonNull DcaActionTextView actionText,
      @NonNull DcaImageView imageA, @NonNull DcaTextView textE, @NonNull DcaImageView imageC) {
    this.rootView = rootView;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.badge3 = badge3;
    this.badge4 = badge4;
    this.content = content;
    this.checkBox = checkBox;
    this.spacer = spacer;
    this.decorator = decorator;
    this.rowA = rowA;
    this.rowB = rowB;
    this.imageB = imageB;
    this.list = list;
    this.actionText = actionText;
    this.imageA = imageA;
    this.textE = textE;
    this.imageC = imageC;
  }

  /**
   * Narrows the ViewBinding return type so callers get the ConstraintLayout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that layout params are built for parent, then adds the view by
   * hand when attachToParent is true; parent must be non-null in that case because addView is
   * called on it.
   */
  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.selectionItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that comes back null breaks out with id set to that lookup, so only the first
   * missing view is reported. For example, with all four badges present but no selectionCheckBox,
   * the message names selectionCheckBox and the later ids are never tried.
   */
  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The return at the end of this block is the only success path; every break skips it and falls
    // through to the throw.
    missingId: {
      id = ResourceIds.selectionBadge1;
      DcaBadgeView badge1 = ViewBindings.findChildViewById(rootView, id);
      if (badge1 == null) {
        break missingId;
      }

      id = ResourceIds.selectionBadge2;
      DcaBadgeView badge2 = ViewBindings.findChildViewById(rootView, id);
      if (badge2 == null) {
        break missingId;
      }

      id = ResourceIds.selectionBadge3;
      DcaBadgeView badge3 = ViewBindings.findChildViewById(rootView, id);
      if (badge3 == null) {
        break missingId;
      }

      id = ResourceIds.selectionBadge4;
      DcaBadgeView badge4 = ViewBindings.findChildViewById(rootView, id);
      if (badge4 == null) {
        break missingId;
      }

      id = ResourceIds.selectionCheckBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Cast after five lookups, so a missing badge or checkbox is reported before a
      // ClassCastException from a root of the wrong type.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ResourceIds.selectionImageA;
      DcaImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = ResourceIds.selectionDecorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.selectionActionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // startImage, endImage, textA, textC, textD and textE are the same ids that
      // ProductCardBinding5 looks up for its own views.
      id = ResourceIds.startImage;
      DcaImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = ResourceIds.endImage;
      DcaImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = ResourceIds.selectionRowA;
      LinearLayout rowA = ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }

      id = ResourceIds.selectionRowB;
      LinearLayout rowB = ViewBindings.findChildViewById(rootView, id);
      if (rowB == null) {
        break missingId;
      }

      id = ResourceIds.selectionList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.selectionSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.textA;
      DcaTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.selectionTextB;
      DcaTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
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

      id = ResourceIds.textE;
      DcaTextView textE = ViewBindings.findChildViewById(rootView, id);
      if (textE == null) {
        break missingId;
      }

      // The first argument and content are the same root, cast twice. The arguments follow the
      // constructor's parameter order, not the lookup order, so adding a view means editing both.
      return new SelectionItemBinding((ConstraintLayout) rootView, textA, textB, textC, textD, badge1, badge2, badge3, badge4, content, checkBox, spacer, decorator, rowA, rowB, imageB, list, actionText, imageA, textE, imageC);
    }
    // Reached only after a break, so id is the missing view's id; its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a cart row built from R.layout.dca_component_cart_item_uipack. The row has
 * fifteen required children, among them text fields, a check box, badges, images, a content view,
 * a quantity picker and a tag list. inflate creates the tree and hands the root to bind. bind
 * looks up every child in a fixed order and stops at the first one missing. A binding is built
 * only when all fifteen are present, so every public field is non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;
import app.res.ResourceIds;

/**
 * Each instance is immutable. It holds one inflated row, and it is meant to be reused with that
 * same view tree rather than re-bound.
 */
public final class CartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final MaterialCheckBox selectBox;

  @NonNull
  public final DcaTextView priceText;

  @NonNull
  public final DcaBadgeView badge;

  @NonNull
  public final DcaImageView thumbnail;

  @NonNull
  public final DcaImageView icon;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final DcaContentView content;

  @NonNull
  public final DcaQuantityPicker quantityPicker;

  @NonNull
  public final DcaBadgeView stockBadge;

  @NonNull
  public final DcaTagList tagList;

  @NonNull
  public final DcaTextView noteText;

  @NonNull
  public final DcaTextView statusText;

  /**
   * The parameters must stay in the same order as the arguments passed from bind. Several of them
   * share a type, such as six DcaTextView and two DcaBadgeView parameters, so swapping two of them
   * would still compile but would wire the wrong view to a field.
   */
  private CartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DcaTextView titleText,
      @NonNull DcaTextView subtitleText, @NonNull MaterialCheckBox selectBox,
      @NonNull DcaTextView priceText, @NonNull DcaBadgeView badge, @NonNull DcaImageView thumbnail,
      @NonNull DcaImageView icon, @NonNull ConstraintLayout infoLayout,
      @NonNull DcaContentView content, @NonNull DcaQuantityPicker quantityPicker,
      @NonNull DcaBadgeView stockBadge, @NonNull DcaTagList tagList, @NonNull DcaTextView noteText,
      @NonNull DcaTextView statusText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.selectBox = selectBox;
    this.priceText = priceText;
    this.badge = badge;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.content = content;
    this.quantityPicker = quantityPicker;
    this.stockBadge = stockBadge;
    this.tagList = tagList;
    this.noteText = noteText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and is added to parent only on request. When attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dca_component_cart_item_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block works as a single exit: each failed lookup breaks out with id set to the
    // ID it just tried. For example, if every view up to the price text exists but the badge does
    // not, id is ResourceIds.itemBadge when the error path runs.
    missingId: {
      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The three item text views are found by item-prefixed IDs, so a layout that uses plain
      // titleText or subtitleText IDs would fail at this step.
      id = ResourceIds.itemTitleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.selectBox;
      MaterialCheckBox selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = ResourceIds.itemPriceText;
      DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.itemBadge;
      DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      DcaImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The infoLayout field is filled from the view with ResourceIds.rowLayout.
      id = ResourceIds.rowLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.itemContent;
      DcaContentView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The picker, the two badges, the tag list and the two trailing text views are all required
      // as well. A layout that omits any one of them makes bind throw instead of leaving that
      // field empty.
      id = ResourceIds.quantityPicker;
      DcaQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = ResourceIds.stockBadge;
      DcaBadgeView stockBadge = ViewBindings.findChildViewById(rootView, id);
      if (stockBadge == null) {
        break missingId;
      }

      id = ResourceIds.tagList;
      DcaTagList tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.noteText;
      DcaTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      DcaTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all fifteen lookups have passed, so
      // a root of the wrong type surfaces as ClassCastException rather than as a missing-view
      // error.
      return new CartItemBinding((ConstraintLayout) rootView, contentLayout, titleText, subtitleText,
          selectBox, priceText, badge, thumbnail, icon, infoLayout, content, quantityPicker,
          stockBadge, tagList, noteText, statusText);
    }
    // Reached only through a break. id then names the first child in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

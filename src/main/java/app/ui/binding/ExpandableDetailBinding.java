/*
 * Binds a large detail layout, R.layout.dca_component_expandable_detail_uipack, with a
 * ConstraintLayout root and twenty-five public view fields. Among them are actions, an expandable
 * section, cards, a list and a set of price and caption texts. inflate builds the tree and calls
 * bind. bind performs twenty-four child lookups in a fixed order and treats the root itself as the
 * container field. Any missing child aborts the bind with an exception that names the first absent
 * ID. On success, container and getRoot() refer to the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;
import app.res.ResourceIds;

public final class ExpandableDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView primaryAction;

  @NonNull
  public final DcaActionTextView secondaryAction;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final DcaContentView content;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaExpandableLayout expandable;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DcaViewDecorator separator;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final DcaTextView priceText;

  @NonNull
  public final DcaTextView originalPriceText;

  @NonNull
  public final DcaTextView discountText;

  @NonNull
  public final DcaTextView detailText;

  @NonNull
  public final DcaTextView captionText;

  @NonNull
  public final DcaTextView footnoteText;

  @NonNull
  public final DcaViewDecorator badge;

  @NonNull
  public final MaterialCardView secondaryCard;

  /**
   * The constructor only stores what bind passes in, in the same order. Because many parameters
   * share a type, such as eight DcaTextView and three DcaViewDecorator parameters, the argument
   * order in bind is the only thing that keeps each view on its intended field.
   */
  private ExpandableDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView primaryAction, @NonNull DcaActionTextView secondaryAction,
      @NonNull ConstraintLayout header, @NonNull DcaContentView content,
      @NonNull DcaViewDecorator decorator, @NonNull DcaExpandableLayout expandable,
      @NonNull DcaImageView image, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout footer, @NonNull LinearLayout buttonRow,
      @NonNull ConstraintLayout section, @NonNull ConstraintLayout container,
      @NonNull RecyclerView list, @NonNull DcaViewDecorator separator,
      @NonNull ConstraintLayout panel, @NonNull DcaTextView titleText,
      @NonNull DcaTextView subtitleText, @NonNull DcaTextView priceText,
      @NonNull DcaTextView originalPriceText, @NonNull DcaTextView discountText,
      @NonNull DcaTextView detailText, @NonNull DcaTextView captionText,
      @NonNull DcaTextView footnoteText, @NonNull DcaViewDecorator badge,
      @NonNull MaterialCardView secondaryCard) {
    this.rootView = rootView;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.header = header;
    this.content = content;
    this.decorator = decorator;
    this.expandable = expandable;
    this.image = image;
    this.card = card;
    this.footer = footer;
    this.buttonRow = buttonRow;
    this.section = section;
    this.container = container;
    this.list = list;
    this.separator = separator;
    this.panel = panel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.detailText = detailText;
    this.captionText = captionText;
    this.footnoteText = footnoteText;
    this.badge = badge;
    this.secondaryCard = secondaryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it. With
    // false, the caller gets a detached tree and attaches it later.
    View root = inflater.inflate(R.layout.dca_component_expandable_detail_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the view that
    // failed. For example, if every view through the footer exists but the button row does not, id
    // is ResourceIds.rowLayout when the exception is built.
    missingId: {
      id = ResourceIds.primaryAction;
      DcaActionTextView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = ResourceIds.secondaryAction;
      DcaActionTextView secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = ResourceIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.content;
      DcaContentView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.expandable;
      DcaExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = ResourceIds.image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The view with ResourceIds.rowLayout is taken as a LinearLayout here, and it fills the
      // buttonRow field.
      id = ResourceIds.rowLayout;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.section;
      ConstraintLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The cast above happens mid-sequence. A root that is not a ConstraintLayout fails with
      // ClassCastException after the first eleven lookups succeed, before the list and the views
      // after it are checked.
      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.separator;
      DcaViewDecorator separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The text lookups from here on use IDs that match their field names. The last two steps
      // require a badge decorator and a second card.
      id = ResourceIds.titleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.originalPriceText;
      DcaTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = ResourceIds.discountText;
      DcaTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      DcaTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      DcaTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.footnoteText;
      DcaTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      DcaViewDecorator badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.secondaryCard;
      MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      // rootView_ is passed as the container argument. Together with the cast in the first
      // argument, this makes container and rootView the same object.
      return new ExpandableDetailBinding((ConstraintLayout) rootView, primaryAction,
          secondaryAction, header, content, decorator, expandable, image, card, footer, buttonRow,
          section, rootView_, list, separator, panel, titleText, subtitleText,
          priceText, originalPriceText, discountText, detailText, captionText, footnoteText, badge,
          secondaryCard);
    }
    // id holds the first ID in lookup order that returned null. getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

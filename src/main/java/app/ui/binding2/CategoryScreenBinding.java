/*
 * Binds the category screen layout, whose root is a ScrollView, to fifteen typed child fields: a
 * backdrop, a decorator, a progress bar, a header layout, a horizontal category list, an image, a
 * card, a button, a snackbar host, a suggestion list and five text views. inflate builds the
 * layout and hands the root to bind. bind looks up each child in a fixed order and constructs the
 * object only if all fifteen are found. Otherwise it throws naming the first missing id. Several
 * field names differ from the layout ids they are read from, so the id in bind is the reference
 * when editing the layout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList;
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;

public final class CategoryScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DcaImageView backdrop;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaProgressBar progress;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final DcaHorizontalCategoryList categoryList;

  @NonNull
  public final DcaImageView image;

  @NonNull
  public final MaterialCardView card;

  /**
   * Read from R.id.action_button, not from R.id.button.
   */
  @NonNull
  public final DcaButton button;

  @NonNull
  public final CoordinatorLayout snackbarHost;

  @NonNull
  public final DcaSuggestList suggestList;

  @NonNull
  public final DcaTextView title;

  @NonNull
  public final DcaTextView subtitle;

  /**
   * Read from R.id.label. Renaming label in the layout breaks this lookup.
   */
  @NonNull
  public final DcaTextView caption;

  @NonNull
  public final DcaTextView price;

  /**
   * Read from R.id.secondary_text. No id named badge is read by this class.
   */
  @NonNull
  public final DcaTextView badge;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private CategoryScreenBinding(@NonNull ScrollView rootView, @NonNull DcaImageView backdrop,
      @NonNull DcaViewDecorator decorator, @NonNull DcaProgressBar progress,
      @NonNull ConstraintLayout headerLayout, @NonNull DcaHorizontalCategoryList categoryList,
      @NonNull DcaImageView image, @NonNull MaterialCardView card, @NonNull DcaButton button,
      @NonNull CoordinatorLayout snackbarHost, @NonNull DcaSuggestList suggestList,
      @NonNull DcaTextView title, @NonNull DcaTextView subtitle, @NonNull DcaTextView caption,
      @NonNull DcaTextView price, @NonNull DcaTextView badge) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.decorator = decorator;
    this.progress = progress;
    this.headerLayout = headerLayout;
    this.categoryList = categoryList;
    this.image = image;
    this.card = card;
    this.button = button;
    this.snackbarHost = snackbarHost;
    this.suggestList = suggestList;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.price = price;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.category_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryScreenBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in declaration order, and id always holds the one being tried. If
    // header_layout is absent, backdrop, decorator and progress are found first, then the block
    // breaks with id equal to R.id.header_layout, and the later lookups never run.
    missingId: {
      id = R.id.backdrop;
      DcaImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = R.id.progress;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.category_list;
      DcaHorizontalCategoryList categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.action_button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.snackbar_host;
      CoordinatorLayout snackbarHost = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHost == null) {
        break missingId;
      }

      id = R.id.suggest_list;
      DcaSuggestList suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = R.id.title;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.label;
      DcaTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.price;
      DcaTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      DcaTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a ScrollView. A different root type fails here with a ClassCastException.
      return new CategoryScreenBinding((ScrollView) rootView, backdrop, decorator, progress,
          headerLayout, categoryList, image, card, button, snackbarHost, suggestList, title,
          subtitle, caption, price, badge);
    }
    // Reached only through a break. getResourceName turns the int id into a resource name of the
    // form package:type/entry, so the message ends, for example, in id/header_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

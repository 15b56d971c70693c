/*
 * Turns a decorated_card tree into typed fields: a card root holding a constraint layout, a
 * decorator, two images and a title. bind checks five IDs in a fixed order and builds the binding
 * only when all five are found. inflate creates the tree and funnels it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DecoratedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageView coverImage;

  @NonNull
  public final DcaImageView iconImage;

  @NonNull
  public final DcaTextView titleText;

  private DecoratedCardBinding(@NonNull final MaterialCardView rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final DcaViewDecorator decorator,
      @NonNull final DcaImageView coverImage, @NonNull final DcaImageView iconImage,
      @NonNull final DcaTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.decorator = decorator;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DecoratedCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; parent still sets the root's
    // layout params.
    View root = inflater.inflate(ResourceIds.decorated_card, parent, false);
    // Attaching here requires a non-null parent. With attachToParent false, the caller adds
    // getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecoratedCardBinding bind(@NonNull final View rootView) {
    // id is reassigned before each lookup, so after any break it names the view that was not
    // found. If several are missing, only the first in this order is reported.
    int id;
    missingId: {
      id = ViewIds.card_content_layout;
      // Each cast assumes the layout's view class. A view under this ID of another type throws
      // ClassCastException rather than taking the missing-ID path.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.view_decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ViewIds.card_cover_image;
      DcaImageView coverImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.card_icon_image;
      DcaImageView iconImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.card_title_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DecoratedCardBinding((MaterialCardView) rootView, contentLayout, decorator,
          coverImage, iconImage, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

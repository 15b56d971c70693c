/*
 * Maps the decorated_item_2 layout, a ConstraintLayout root with an action text, a decorator, an
 * image and a title, onto typed fields. inflate creates the tree and hands it to bind. bind looks
 * up four children by ID and either returns the binding or throws a NullPointerException naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DecoratedItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaTextView titleText;

  private DecoratedItemBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final DcaActionTextView actionText, @NonNull final DcaViewDecorator decorator,
      @NonNull final DcaImageView imageView, @NonNull final DcaTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.decorator = decorator;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecoratedItemBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind needs; parent only
    // contributes layout params.
    View root = inflater.inflate(ResourceIds.decorated_item_2, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecoratedItemBinding2 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookup order sets which ID the error names: if both decorated_action_text and icon_image
      // were absent, the message would cite decorated_action_text.
      id = ViewIds.decorated_action_text;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.view_decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // imageView is read from icon_image, the same ID ImageTextItemBinding2 uses for its image.
      id = ViewIds.icon_image;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.decorated_item_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, only after all
      // children were found.
      return new DecoratedItemBinding2((ConstraintLayout) rootView, actionText, decorator,
          imageView, titleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

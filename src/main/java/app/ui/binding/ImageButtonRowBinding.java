/*
 * Binds the imageButtonRow layout, whose ConstraintLayout root holds a decorator, an image button
 * and three text views. inflate creates the tree and always runs bind. bind finds the five
 * children by ID and stops at the first absent one with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaImageButton imageButton;

  @NonNull
  public final DcaTextView primaryText;

  @NonNull
  public final DcaTextView secondaryText;

  @NonNull
  public final DcaTextView tertiaryText;

  private ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaViewDecorator decorator, @NonNull DcaImageButton imageButton,
      @NonNull DcaTextView primaryText, @NonNull DcaTextView secondaryText,
      @NonNull DcaTextView tertiaryText) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.imageButton = imageButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent gives layout parameters only, because attachToRoot is false. When attachToParent is
   * true the root is added by hand, so parent must be non-null then.
   */
  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.imageButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the last lookup attempted, which is the failing one whenever the block
    // is left by break.
    missingId: {
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.imageButton;
      DcaImageButton imageButton = (DcaImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The three DcaTextView fields are told apart only by their IDs. Swapping two IDs would bind
      // the wrong text views without any error, since the types match.
      id = ResourceIds.primaryText;
      DcaTextView primaryText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView secondaryText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.tertiaryText;
      DcaTextView tertiaryText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout, and this
      // happens only after every child was found.
      return new ImageButtonRowBinding((ConstraintLayout) rootView, decorator, imageButton,
          primaryText, secondaryText, tertiaryText);
    }
    // getResourceName resolves the failing ID for the message and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

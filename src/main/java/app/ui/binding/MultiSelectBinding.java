/*
 * Holds a multi-select layout under a ConstraintLayout root: an image, a button, a submit control,
 * a title and a decorator. inflate builds the tree unattached, optionally adds it to the parent,
 * and hands it to bind. bind resolves the five children in a fixed order and stops at the first
 * one missing, naming it in the exception. Because the constructor is private and called only
 * after every lookup succeeds, each returned binding holds five non-null views.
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

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.list.vertical.multiselect.DcaMultiSelectSubmit;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class MultiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaMultiSelectSubmit submitButton;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaViewDecorator decorator;

  /**
   * Private: bind is the only caller, and it calls only after all five views are found.
   */
  private MultiSelectBinding(@NonNull ConstraintLayout root, @NonNull DcaImageView imageView,
      @NonNull DcaButton button, @NonNull DcaMultiSelectSubmit submitButton,
      @NonNull DcaTextView titleText, @NonNull DcaViewDecorator decorator) {
    this.root = root;
    this.imageView = imageView;
    this.button = button;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.decorator = decorator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout parameters only; attaching is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ViewIds.multiSelect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      id = ResourceIds.multiSelectImage;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. A
      // view with this id but another class throws ClassCastException here, not the missing-view
      // error.
      DcaImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.multiSelectButton;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.multiSelectSubmit;
      // The submit control is a separate view from button; each has its own id and lookup.
      DcaMultiSelectSubmit submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.multiSelectTitle;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: if only the decorator is absent, the first four lookups pass, the break leaves id
      // at ResourceIds.multiSelectDecorator, and the message names that resource.
      id = ResourceIds.multiSelectDecorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // The root cast runs last, so a non-ConstraintLayout root throws ClassCastException only
      // after all five children were resolved.
      return new MultiSelectBinding((ConstraintLayout) rootView, imageView, button, submitButton,
          titleText, decorator);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

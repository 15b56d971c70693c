/*
 * Wraps a layout holding a single check box. inflate builds the tree unattached, adds it to the
 * parent when asked, and bind resolves the one required child or fails at once naming the missing
 * id.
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

import app.res.ResourceIds;
import app.res.ViewIds;

public final class CheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialCheckBox checkBox;

  private CheckBoxBinding(@NonNull ConstraintLayout root, @NonNull MaterialCheckBox checkBox) {
    this.root = root;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false here the inflater only uses parent for layout parameters; attaching happens in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(ViewIds.checkBox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxBinding bind(@NonNull View rootView) {
    int id = ResourceIds.checkBox;
    MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
    if (checkBox == null) {
      // getResourceName turns the numeric id into its package:type/entry name, so the message
      // reads as a resource name rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CheckBoxBinding((ConstraintLayout) rootView, checkBox);
  }
}

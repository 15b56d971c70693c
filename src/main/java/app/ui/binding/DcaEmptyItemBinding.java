/*
 * Gives typed access to an inflated layout whose root is a FrameLayout with no children to look
 * up, so binding is just a null check and a cast. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

/**
 * View binding for the ViewIds.dcaEmptyItem layout: an empty row with no child views.
 */
public final class DcaEmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DcaEmptyItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the layout's own root, with layout params
    // that suit parent; attaching happens below.
    View root = inflater.inflate(ViewIds.dcaEmptyItem, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaEmptyItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DcaEmptyItemBinding((FrameLayout) rootView);
  }
}

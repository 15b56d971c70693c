/*
 * Wraps the root of the simple layout, a ConstraintLayout with no children read by this class.
 * inflate builds the layout and calls bind, which only checks the root for null and casts it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class SimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SimpleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only supplies layout params. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleBinding bind(@NonNull View rootView) {
    // There are no child lookups, so null is the only check. It throws with the parameter's name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a ConstraintLayout.
    return new SimpleBinding((ConstraintLayout) rootView);
  }
}

/*
 * Wraps the base activity layout, whose root is the only view it exposes, so bind needs no child
 * lookups and only casts the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * Binds the plain frame that AppActivity shows its fragment in; the frame itself is
 * R.id.fragment_container.
 */
public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BaseActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is never attached here and the caller must place it
    // itself.
    return bind(inflater.inflate(R.layout.base_activity, null, false));
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    return new BaseActivityBinding((FrameLayout) rootView);
  }
}

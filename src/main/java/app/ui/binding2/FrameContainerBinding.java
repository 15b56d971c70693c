/*
 * Binds the frame container layout, whose ConstraintLayout root holds one required FrameLayout
 * child. inflateAttached inflates LayoutIdConstants.frameContainerLayout and passes the root to
 * bind. bind looks up MenuIds.frameContainerId and either returns the binding or throws a
 * NullPointerException that names that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private FrameContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params during inflation, but addView runs only when attachToParent
   * is true, and a non-null parent is then required.
   */
  @NonNull
  public static FrameContainerBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.frameContainerLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    missingId: {
      // SearchHeaderBinding looks up the same id constant, so both layouts use one id for their
      // FrameLayout.
      id = MenuIds.frameContainerId;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new FrameContainerBinding((ConstraintLayout) rootView, frameContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

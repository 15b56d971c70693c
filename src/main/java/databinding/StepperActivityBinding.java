/*
 * Wraps the stepper activity's layout: inflate builds it, and bind finds the single ComposeView
 * inside the FrameLayout root and stores both in final fields. The constructor runs only after the
 * lookup succeeds, so a binding that is built always holds a non-null composeView. A missing
 * composeView throws a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.compose.ui.platform.ComposeView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.stepperActivity layout: the compose view that draws the stepper.
 */
public final class StepperActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private StepperActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and addView does the attaching; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(ViewIds.stepperActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below the root, so composeView has to be a descendant of the
      // FrameLayout; if it were the root itself, it would not be found and bind would throw.
      id = ResourceIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException here.
      return new StepperActivityBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

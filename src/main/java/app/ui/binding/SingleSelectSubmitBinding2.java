/*
 * Binds a layout whose ConstraintLayout root holds a single DcaSingleSelectSubmit child. inflate
 * builds the layout and passes it to bind, which finds that child by id or throws with the id's
 * resource name.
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

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit;

public final class SingleSelectSubmitBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaSingleSelectSubmit submitButton;

  private SingleSelectSubmitBinding2(@NonNull ConstraintLayout rootView,
      @NonNull DcaSingleSelectSubmit submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectSubmitBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params are built for parent, then added by hand
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ViewIds.singleSelectSubmit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectSubmitBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the view when it is missing.
    int id;
    missingId: {
      id = ResourceIds.submitButton;
      DcaSingleSelectSubmit submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a missing child is reported before any
      // ClassCastException from a root of the wrong type.
      return new SingleSelectSubmitBinding2((ConstraintLayout) rootView, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

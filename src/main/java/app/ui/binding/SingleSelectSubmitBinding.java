/*
 * Binds the singleSelectSubmit layout, whose ConstraintLayout root holds a single-select submit
 * view and a space view. inflate builds the tree and always passes it to bind. bind finds both
 * children by ID and throws a NullPointerException naming whichever is missing first.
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

import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit;
import com.ralralor.dca.uipack.components.space.DcaSpaceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleSelectSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaSingleSelectSubmit submitView;

  @NonNull
  public final DcaSpaceView spaceView;

  private SingleSelectSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaSingleSelectSubmit submitView, @NonNull DcaSpaceView spaceView) {
    this.rootView = rootView;
    this.submitView = submitView;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout parameters only, because attachToRoot is false. The manual addView
   * for attachToParent true needs a non-null parent.
   */
  @NonNull
  public static SingleSelectSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.singleSelectSubmit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectSubmitBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the ID that failed, and the code after the
    // block reports that ID.
    missingId: {
      id = ResourceIds.submitView;
      DcaSingleSelectSubmit submitView = (DcaSingleSelectSubmit) ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      // Checked only after submitView is found. If both views are absent, only the submitView ID
      // is reported.
      id = ResourceIds.spaceView;
      DcaSpaceView spaceView = (DcaSpaceView) ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, and only after
      // both children were found.
      return new SingleSelectSubmitBinding((ConstraintLayout) rootView, submitView, spaceView);
    }
    // getResourceName resolves the failing ID for the message and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

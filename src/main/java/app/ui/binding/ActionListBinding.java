/*
 * Binds the views of one inflated layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the view tree from R.layout.dca_component_action_list_uipack
 * and passes its root to bind. bind finds the four required children by ID, in a fixed order, and
 * only then calls the private constructor. The resulting object keeps the root ConstraintLayout
 * for getRoot and exposes the children as final public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;
import app.res.ResourceIds;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final DcaTextView titleText;

  private ActionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaViewDecorator decorator,
      @NonNull RecyclerView list, @NonNull DcaTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.decorator = decorator;
    this.list = list;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so its layout parameters can be resolved, but with
    // attachToRoot false so that attaching happens only in the next step. When attachToParent is
    // true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dca_component_action_list_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that was not found. For example, if actionText is found but the decorator is
    // absent, the break leaves id equal to ResourceIds.decorator, and the exception names that
    // resource.
    missingId: {
      id = ResourceIds.actionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The titleText field is filled from the view with ResourceIds.captionText, not from an ID
      // that matches the field's name.
      id = ResourceIds.captionText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root must be a ConstraintLayout,
      // or this cast throws ClassCastException.
      return new ActionListBinding((ConstraintLayout) rootView, actionText, decorator, list,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

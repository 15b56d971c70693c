/*
 * Binds a list layout, R.layout.dca_component_recycler_decorator_uipack, that pairs a
 * DcaViewDecorator with a RecyclerView under a ConstraintLayout root. inflate creates the tree and
 * passes the root to bind. bind requires both children before it builds the binding, so both
 * public fields are non-null once construction succeeds.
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

import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.R;
import app.res.ResourceIds;

public final class RecyclerDecoratorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final RecyclerView list;

  private RecyclerDecoratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaViewDecorator decorator, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDecoratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and is added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.dca_component_recycler_decorator_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDecoratorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The decorator is checked before the list. If both are absent, only ResourceIds.decorator
      // is reported.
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

      // The root is cast to ConstraintLayout only after both lookups pass. A root of any other
      // type throws ClassCastException here.
      return new RecyclerDecoratorBinding((ConstraintLayout) rootView, decorator, list);
    }
    // Reached only by a break. id then holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

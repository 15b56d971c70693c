/*
 * Exposes the single DcaTab inside a constraint-layout root, built by inflating ViewIds.tab or by
 * binding an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.tab.DcaTab;

public final class TabBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaTab tab;

  private TabBinding(ConstraintLayout root, DcaTab tab) {
    this.root = root;
    this.tab = tab;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TabBinding bind(View rootView) {
    int id;
    // If the tab is not below rootView, the break leaves id equal to ResourceIds.tab and the throw
    // below names it.
    missingId: {
      id = ResourceIds.tab;
      DcaTab tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when the tab was found. The root cast throws ClassCastException for a root of
      // another type.
      return new TabBinding((ConstraintLayout) rootView, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(ViewIds.tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

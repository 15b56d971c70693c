/*
 * Exposes the single RecyclerView inside a LinearLayout root, created from ViewIds.linearRecycler
 * or bound to an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class LinearRecyclerBinding2 implements ViewBinding {
  private final LinearLayout root;

  public final RecyclerView list;

  private LinearRecyclerBinding2(LinearLayout root, RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static LinearRecyclerBinding2 bind(View rootView) {
    int id;
    // With one required child the block has two outcomes: the list is found and the binding is
    // returned, or id still holds ResourceIds.recyclerView for the error message.
    missingId: {
      id = ResourceIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new LinearRecyclerBinding2((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearRecyclerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A null parent works only with attachToParent false, since addView is called on parent.
    View root = inflater.inflate(ViewIds.linearRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps a layout whose root is a RecyclerView. bind just casts the root, so list and getRoot
 * return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

public final class RecyclerListBinding8 implements ViewBinding {
  private final RecyclerView root;

  public final RecyclerView list;

  private RecyclerListBinding8(RecyclerView root, RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  public RecyclerView getRoot() {
    return root;
  }

  public static RecyclerListBinding8 bind(View rootView) {
    // The explicit null check gives a named NullPointerException. A non-null view of another type
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView list = (RecyclerView) rootView;

    return new RecyclerListBinding8((RecyclerView) rootView, list);
  }

  public static RecyclerListBinding8 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps root as the RecyclerView itself, which the cast in bind needs.
    View root = inflater.inflate(ViewIds.recyclerList8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

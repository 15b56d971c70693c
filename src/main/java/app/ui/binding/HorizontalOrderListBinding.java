/*
 * Wraps a layout whose root view is itself a DcaHorizontalOrderList, so bind needs no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList;

public final class HorizontalOrderListBinding implements ViewBinding {
  private final DcaHorizontalOrderList root;

  /**
   * Same object as root, exposed under a descriptive field name.
   */
  public final DcaHorizontalOrderList list;

  private HorizontalOrderListBinding(DcaHorizontalOrderList root, DcaHorizontalOrderList list) {
    this.root = root;
    this.list = list;
  }

  @Override
  public DcaHorizontalOrderList getRoot() {
    return root;
  }

  public static HorizontalOrderListBinding bind(View rootView) {
    // Only null is checked here; a root of another type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DcaHorizontalOrderList list = (DcaHorizontalOrderList) rootView;

    return new HorizontalOrderListBinding((DcaHorizontalOrderList) rootView, list);
  }

  public static HorizontalOrderListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null when attachToParent is false; the inflated root then gets no layout
    // params from a parent.
    View root = inflater.inflate(ViewIds.horizontalOrderList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

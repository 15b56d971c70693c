/*
 * Binds the reorder layout, a ConstraintLayout, to its one required child, a multi reorder product
 * list. With only one lookup, bind checks it inline instead of using a labeled block, and inflate
 * creates the layout and then delegates to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.expandable.reorder.DcaMultiReOrderProductList;

import app.R;

public final class ReorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaMultiReOrderProductList productList;

  private ReorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaMultiReOrderProductList productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderBinding bind(@NonNull View rootView) {
    // If R.id.product_list is not among the root's descendants, the lookup yields null, and the
    // error message carries that id's resource name.
    int id = R.id.product_list;
    DcaMultiReOrderProductList productList = ViewBindings.findChildViewById(rootView, id);
    if (productList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This succeeds only when the layout root is a ConstraintLayout, or the cast throws.
    return new ReorderBinding((ConstraintLayout) rootView, productList);
  }
}

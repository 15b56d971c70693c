/*
 * Binds the product list screen: inflate builds the tree and hands it to bind, which finds the
 * container and then its progress bar and only then calls the private constructor. All three
 * references are final, so the binding keeps pointing at the tree it was created from. If either
 * child is absent, bind throws a NullPointerException naming the first one missing, while a root
 * that is not a ConstraintLayout throws ClassCastException instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.container.DcaProductListContainer;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.productListFragment layout: the product list container and its progress bar.
 */
public final class ProductListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaProductListContainer productListContainer;

  @NonNull
  public final DcaProgressBar progressBar;

  private ProductListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaProductListContainer productListContainer,
      @NonNull DcaProgressBar progressBar) {
    this.rootView = rootView;
    this.productListContainer = productListContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.productListFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.productListContainer;
      DcaProductListContainer productListContainer = ViewBindings.findChildViewById(rootView, id);
      if (productListContainer == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      // The generic lookup is assigned to DcaProgressBar, so if the view under this id is of
      // another class the assignment throws ClassCastException instead of the missing-view error.
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProductListFragmentBinding((ConstraintLayout) rootView, productListContainer, progressBar);
    }
    // Only a break reaches here, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the product list layout: a ConstraintLayout root with a list container and a progress bar,
 * both required. inflateAttached inflates LayoutIdConstants.productListLayout and calls bind. bind
 * finds both children in order, or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.container.DcaProductListContainer;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaProductListContainer productList;

  @NonNull
  public final DcaProgressBar progressBar;

  private ProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaProductListContainer productList, @NonNull DcaProgressBar progressBar) {
    this.rootView = rootView;
    this.productList = productList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params during inflation, and addView runs only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static ProductListBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.productListLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    missingId: {
      id = MenuIds.productListId;
      DcaProductListContainer productList = (DcaProductListContainer) ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // DeliveryOptionsBinding reads the same id constant but casts it to ProgressBar. Here it is
      // cast to DcaProgressBar, so the view under this id in this layout must be of that type or
      // the cast fails.
      id = MenuIds.loadingProgressBarId;
      DcaProgressBar progressBar = (DcaProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ProductListBinding((ConstraintLayout) rootView, productList, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

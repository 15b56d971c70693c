/*
 * Wraps a layout whose root view is a DcaHorizontalProductCatalogList, so bind needs no child
 * lookups and cannot fail on a missing ID. The root is exposed twice, through getRoot and through
 * a public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.R;
import com.ralralor.dca.uipack.components.list.horizontal.catalog.DcaHorizontalProductCatalogList;

/**
 * Binding whose root view is itself the horizontal product catalog list.
 */
public final class HorizontalProductCatalogListBinding implements ViewBinding {
  @NonNull
  private final DcaHorizontalProductCatalogList rootView;

  @NonNull
  public final DcaHorizontalProductCatalogList horizontalProductCatalogList;

  private HorizontalProductCatalogListBinding(@NonNull DcaHorizontalProductCatalogList rootView) {
    this.rootView = rootView;
    // Both fields point at the same object, so a change made through either one shows through the
    // other.
    this.horizontalProductCatalogList = rootView;
  }

  @Override
  @NonNull
  public DcaHorizontalProductCatalogList getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalProductCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_product_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalProductCatalogListBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException.
    return new HorizontalProductCatalogListBinding((DcaHorizontalProductCatalogList) rootView);
  }
}

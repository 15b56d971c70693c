/*
 * Binds the search_results_dishes layout: inflate builds the tree under the given parent and
 * passes it to bind, which finds five required children in order and calls the private constructor
 * only when all of them exist. The fields are final, so the binding stays tied to that one tree.
 * There is no single-argument inflate, so callers always pass the parent and the attach flag. A
 * missing child ends bind with a NullPointerException naming it, and the layout and ids come from
 * R directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.tabs.DcaActionTabs;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList;
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator;
import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;

import app.R;

/**
 * View binding for the dishes search results layout: the action tabs, the progress bar, the product
 * list, the empty state and the basket indicator.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaActionTabs dcaActionTabs;

  @NonNull
  public final DcaProgressBar progressBar;

  @NonNull
  public final DcaProductList productList;

  @NonNull
  public final DcaEmptyStateComponent emptyState;

  @NonNull
  public final DcaBasketIndicator basketIndicator;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private SearchResultsBinding(@NonNull LinearLayout rootView, @NonNull DcaActionTabs dcaActionTabs, @NonNull DcaProgressBar progressBar, @NonNull DcaProductList productList, @NonNull DcaEmptyStateComponent emptyState, @NonNull DcaBasketIndicator basketIndicator) {
    this.rootView = rootView;
    this.dcaActionTabs = dcaActionTabs;
    this.progressBar = progressBar;
    this.productList = productList;
    this.emptyState = emptyState;
    this.basketIndicator = basketIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that parent only supplies layout parameters; the addView that follows
    // attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_results_dishes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit: break leaves id on the failed
    // child, and the two lines after the block build the message from it.
    missingId: {
      id = R.id.dcaActionTabs;
      DcaActionTabs dcaActionTabs = ViewBindings.findChildViewById(rootView, id);
      if (dcaActionTabs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // If the view with this id is not a DcaProgressBar, the assignment from the generic lookup
      // throws ClassCastException rather than the missing-view exception.
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.productList;
      DcaProductList productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.basketIndicator;
      DcaBasketIndicator basketIndicator = ViewBindings.findChildViewById(rootView, id);
      if (basketIndicator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast, after all five children were found.
      return new SearchResultsBinding((LinearLayout) rootView, dcaActionTabs, progressBar, productList, emptyState, basketIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

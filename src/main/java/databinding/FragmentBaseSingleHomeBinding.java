/*
 * Holds the home screen's view tree: bind finds eight required children below the root in a fixed
 * order, and the private constructor stores them together with the root. homeLayout is not looked
 * up; the constructor sets it to the same object as rootView, so homeLayout and getRoot return the
 * same view. inflate builds the tree and passes it straight to bind, which throws a
 * NullPointerException naming the first child it cannot find. The fields are final and set once,
 * so a binding describes only the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator;
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList;
import com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider.DcaOrderSliderList;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.fragmentBaseSingleHome layout: the home list, the category strip, the basket indicator and the active order card and list, the order slider and the progress bar; homeLayout is the root.
 */
public final class FragmentBaseSingleHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DcaHorizontalCategoryList horizontalCatalog;

  @NonNull
  public final DcaBasketIndicator basketIndicator;

  @NonNull
  public final ConstraintLayout activeOrderLayout;

  @NonNull
  public final MaterialCardView cardViewActiveOrder;

  /**
   * activeOrder and orderSliderList share a type but come from different ids, so swapping them
   * would still compile yet bind the wrong views.
   */
  @NonNull
  public final DcaOrderSliderList activeOrder;

  @NonNull
  public final DcaOrderSliderList orderSliderList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Alias for the root, assigned from rootView in the constructor rather than found by id, because
   * the lookups in bind search below the root.
   */
  @NonNull
  public final ConstraintLayout homeLayout;

  private FragmentBaseSingleHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull DcaHorizontalCategoryList horizontalCatalog,
      @NonNull DcaBasketIndicator basketIndicator,
      @NonNull ConstraintLayout activeOrderLayout,
      @NonNull MaterialCardView cardViewActiveOrder,
      @NonNull DcaOrderSliderList activeOrder,
      @NonNull DcaOrderSliderList orderSliderList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.horizontalCatalog = horizontalCatalog;
    this.basketIndicator = basketIndicator;
    this.activeOrderLayout = activeOrderLayout;
    this.cardViewActiveOrder = cardViewActiveOrder;
    this.activeOrder = activeOrder;
    this.orderSliderList = orderSliderList;
    this.progressBar = progressBar;
    this.homeLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseSingleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseSingleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here, and attaching is done by addView;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ViewIds.fragmentBaseSingleHome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the same order as the fields; the first absent child ends the labeled block with
   * id still set to its id, and the code after the block turns that id into a name for the
   * exception.
   */
  @NonNull
  public static FragmentBaseSingleHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.horizontalCatalog;
      DcaHorizontalCategoryList horizontalCatalog = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCatalog == null) {
        break missingId;
      }

      id = ResourceIds.basketIndicator;
      DcaBasketIndicator basketIndicator = ViewBindings.findChildViewById(rootView, id);
      if (basketIndicator == null) {
        break missingId;
      }

      // activeOrderLayout, cardViewActiveOrder and activeOrder are each looked up from the root,
      // so each only has to exist somewhere below it; how they are nested inside each other does
      // not affect the search.
      id = ResourceIds.activeOrderLayout;
      ConstraintLayout activeOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeOrderLayout == null) {
        break missingId;
      }

      id = ResourceIds.cardViewActiveOrder;
      MaterialCardView cardViewActiveOrder = ViewBindings.findChildViewById(rootView, id);
      if (cardViewActiveOrder == null) {
        break missingId;
      }

      id = ResourceIds.activeOrder;
      DcaOrderSliderList activeOrder = ViewBindings.findChildViewById(rootView, id);
      if (activeOrder == null) {
        break missingId;
      }

      id = ResourceIds.orderSliderList;
      DcaOrderSliderList orderSliderList = ViewBindings.findChildViewById(rootView, id);
      if (orderSliderList == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all the children were found.
      return new FragmentBaseSingleHomeBinding((ConstraintLayout) rootView, recyclerView, horizontalCatalog, basketIndicator, activeOrderLayout, cardViewActiveOrder, activeOrder, orderSliderList, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

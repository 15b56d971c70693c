/*
 * Binds a ConstraintLayout-rooted layout with a store-credit info component, a LinearLayout, a
 * NestedScrollView, a transaction list and a plain TextView. inflate builds the tree detached,
 * attaches it on request and calls bind, which resolves the five children in order and builds the
 * binding only once all are present.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.list.vertical.transaction.DcaTransactionList;
import com.ralralor.dca.uipack.components.user.DcaStoreCreditInfo;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoreCreditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaStoreCreditInfo storeCreditInfo;

  /**
   * Bound from MenuIds.contentContainer, the same id CartBinding uses for a
   * DcaEmptyStateComponent; the lookup in bind only searches below this layout's root, so that
   * other use does not affect it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DcaTransactionList transactionList;

  /**
   * A plain TextView, unlike the emptyState field in CartBinding, which is a custom component.
   */
  @NonNull
  public final TextView emptyState;

  private StoreCreditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaStoreCreditInfo storeCreditInfo, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView scrollView, @NonNull DcaTransactionList transactionList,
      @NonNull TextView emptyState) {
    this.rootView = rootView;
    this.storeCreditInfo = storeCreditInfo;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.transactionList = transactionList;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreCreditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIdConstants.storeCreditInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreCreditInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If several children are missing, only the first in this order is reported; for example, a
    // missing scrollView and transactionList gives a message naming MenuIds.scrollView.
    missingId: {
      id = MenuIds.storeCreditInfo;
      DcaStoreCreditInfo storeCreditInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditInfo == null) {
        break missingId;
      }

      id = MenuIds.contentContainer;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = MenuIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = MenuIds.transactionList;
      DcaTransactionList transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      id = MenuIds.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new StoreCreditInfoBinding((ConstraintLayout) rootView, storeCreditInfo, linearLayout,
          scrollView, transactionList, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

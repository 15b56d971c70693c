/*
 * Wraps the loyalty fragment's root frame; bind does no child lookups, only a null check and a
 * cast to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

/**
 * View binding for the ViewIds.fragmentAccountLoyalty layout: the loyalty screen's frame, with no child views.
 */
public final class FragmentAccountLoyaltyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAccountLoyaltyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards follows the same steps as the bindings that
    // look up children; a true flag needs a non-null parent.
    View root = inflater.inflate(ViewIds.fragmentAccountLoyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLoyaltyBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so without this check a null view would give a binding whose
    // getRoot returns null; the exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentAccountLoyaltyBinding((FrameLayout) rootView);
  }
}

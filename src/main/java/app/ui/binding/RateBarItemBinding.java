/*
 * Wraps the rate_bar_item layout, a ConstraintLayout root holding one DcaSingleRateBar, in a typed
 * binding. inflate builds the tree and passes it to bind. bind finds the rate bar by ID and throws
 * a NullPointerException naming single_rate_bar if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.rateBar.DcaSingleRateBar;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateBarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaSingleRateBar rateBar;

  private RateBarItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DcaSingleRateBar rateBar) {
    this.rootView = rootView;
    this.rateBar = rateBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateBarItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False keeps the layout root as the result. parent only sets its layout params, and must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(ResourceIds.rate_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateBarItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.single_rate_bar;
      DcaSingleRateBar rateBar = (DcaSingleRateBar) ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      // The root cast happens only after the rate bar is found.
      return new RateBarItemBinding((ConstraintLayout) rootView, rateBar);
    }
    // With one lookup, id can only be single_rate_bar here.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

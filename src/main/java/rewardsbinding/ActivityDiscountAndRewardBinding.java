/*
 * Binds the discount-and-reward activity layout: inflate builds the views and passes the root to
 * bind, which finds the required toolbar and wraps root and toolbar in one binding. A root without
 * the toolbar throws instead of giving a partial binding.
 */
package rewardsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.ralralor.dca.framework.view.toolbar.DcaDefaultToolbar;

/**
 * View binding for the discount-and-reward activity: its toolbar above the fragment container.
 */
public final class ActivityDiscountAndRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaDefaultToolbar dcaToolbar;

  private ActivityDiscountAndRewardBinding(@NonNull LinearLayout rootView,
      @NonNull DcaDefaultToolbar dcaToolbar) {
    this.rootView = rootView;
    this.dcaToolbar = dcaToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountAndRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountAndRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for it, but attaching waits until after
    // inflation. That way bind always gets the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_discount_and_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountAndRewardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit, which turns the id into its resource
    // name for the error message. With one required view there is a single break.
    missingId: {
      id = R.id.dcaToolbar;
      DcaDefaultToolbar dcaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dcaToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a LinearLayout.
      return new ActivityDiscountAndRewardBinding((LinearLayout) rootView, dcaToolbar);
    }
    // Only reached through the break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

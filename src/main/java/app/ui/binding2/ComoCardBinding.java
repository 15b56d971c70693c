/*
 * Binds a ConstraintLayout-rooted layout holding a card component and a progress bar; inflate
 * creates and optionally attaches the tree, and bind checks both children before building the
 * holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.como.DcaComoCardView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaComoCardView comoCardView;

  /**
   * Found through MenuIds.progressBarLarge, so the field name and the id it is bound from differ.
   */
  @NonNull
  public final DcaProgressBar progressBar;

  private ComoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaComoCardView comoCardView, @NonNull DcaProgressBar progressBar) {
    this.rootView = rootView;
    this.comoCardView = comoCardView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the inflater uses parent only for layout params; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIdConstants.comoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComoCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in order, so when both children are absent only MenuIds.comoCardView is
    // reported.
    missingId: {
      id = MenuIds.comoCardView;
      DcaComoCardView comoCardView = ViewBindings.findChildViewById(rootView, id);
      if (comoCardView == null) {
        break missingId;
      }

      id = MenuIds.progressBarLarge;
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ComoCardBinding((ConstraintLayout) rootView, comoCardView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

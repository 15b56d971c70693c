/*
 * Binds the reviews layout, rooted at a ConstraintLayout, to an empty state view, a multiple
 * rating view, a review list, a progress bar and a NestedScrollView. inflate creates the layout
 * and calls bind. bind resolves the five children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Two fields are read from ids with a
 * review prefix, so the layout's id names, not the field names, must match.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating;

import app.R;

public final class ReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from R.id.review_empty_state.
   */
  @NonNull
  public final DcaEmptyStateComponent emptyState;

  @NonNull
  public final DcaMultipleRating rating;

  @NonNull
  public final DcaReviewList reviews;

  /**
   * Read from R.id.review_progress, not from R.id.progress.
   */
  @NonNull
  public final DcaProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  private ReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaEmptyStateComponent emptyState, @NonNull DcaMultipleRating rating,
      @NonNull DcaReviewList reviews, @NonNull DcaProgressBar progress,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.rating = rating;
    this.reviews = reviews;
    this.progress = progress;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reviews, parent, false);
    // addView needs a non-null parent, so callers passing true must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, and id then holds that view's id. For example, if
    // R.id.reviews is absent, emptyState and rating are found, the break leaves id at
    // R.id.reviews, and scroll_view is never searched.
    missingId: {
      id = R.id.review_empty_state;
      DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.rating;
      DcaMultipleRating rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.reviews;
      DcaReviewList reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = R.id.review_progress;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ReviewsBinding((ConstraintLayout) rootView, emptyState, rating, reviews, progress,
          scrollView);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

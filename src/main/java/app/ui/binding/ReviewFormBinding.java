/*
 * Maps the review_form layout onto typed fields: a ConstraintLayout root holding an action text, a
 * DcaReviewSubmit, a NestedScrollView and a title. inflate creates the tree and hands it to bind.
 * bind looks up the four children by ID in order and builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ralralor.dca.uipack.components.review.DcaReviewSubmit;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaReviewSubmit reviewSubmit;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DcaTextView titleText;

  private ReviewFormBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DcaActionTextView actionText, @NonNull final DcaReviewSubmit reviewSubmit,
      @NonNull final NestedScrollView scrollView, @NonNull final DcaTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.reviewSubmit = reviewSubmit;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the layout root, not parent, is returned; parent just supplies
    // layout params.
    View root = inflater.inflate(ResourceIds.review_form, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFormBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Order here fixes the error text: with review_action_text present but review_submit absent,
      // the exception names review_submit.
      id = ViewIds.review_action_text;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.review_submit;
      DcaReviewSubmit reviewSubmit = (DcaReviewSubmit) ViewBindings.findChildViewById(rootView, id);
      if (reviewSubmit == null) {
        break missingId;
      }

      id = ViewIds.review_scroll_view;
      // A view under review_scroll_view of another class throws ClassCastException, not the
      // missing-view error.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs last, after all four lookups succeed.
      return new ReviewFormBinding((ConstraintLayout) rootView, actionText, reviewSubmit, scrollView, titleText);
    }
    // id holds the last ID tried, the one found missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

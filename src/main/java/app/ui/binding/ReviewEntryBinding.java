/*
 * Turns the review entry layout into a binding whose label and rating bar are found by id once, so
 * callers read them as fields instead of searching the tree. inflate creates the view unattached
 * and passes it to bind, and bind can also be used on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.ralralor.dca.uipack.components.text.DcaTextView;

/**
 * Binding for one review score row: its label and its stars.
 */
public final class ReviewEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaTextView scoreLabel;

  @NonNull
  public final RatingBar ratingBar;

  private ReviewEntryBinding(@NonNull LinearLayout rootView,
      @NonNull DcaTextView scoreLabel,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.scoreLabel = scoreLabel;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewEntryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was not found.
    // scoreLabel is checked first, so if both views are missing only its name is reported.
    int id;
    missingId: {
      id = R.id.scoreLabel;
      DcaTextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ReviewEntryBinding((LinearLayout) rootView, scoreLabel, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

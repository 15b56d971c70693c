/*
 * Binds one rating row: bind finds a label, a RatingBar and a value text below a ConstraintLayout
 * root, in that order, and stores them with the root in final fields. The no-parent inflate calls
 * inflate(inflater, null, false), and both inflate methods end in bind. A missing child ends bind
 * with a NullPointerException naming that child, so a binding that is built always has all three
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.ratingItem layout: a rating area's label, its rating bar and its value.
 */
public final class RatingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaTextView labelText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final DcaTextView valueText;

  private RatingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaTextView labelText,
      @NonNull RatingBar ratingBar,
      @NonNull DcaTextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.ratingBar = ratingBar;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards keeps the two steps apart; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(ViewIds.ratingItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so breaking out leaves it on the missing view; if only
      // valueText were absent, the message would name valueText's resource.
      id = ResourceIds.labelText;
      DcaTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      DcaTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new RatingItemBinding((ConstraintLayout) rootView, labelText, ratingBar, valueText);
    }
    // getResourceName turns the stored id into the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

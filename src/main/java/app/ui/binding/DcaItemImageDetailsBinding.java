/*
 * Exposes the subtitle, details panel and title views of an item layout rooted in a
 * ConstraintLayout. Both inflate overloads inflate the layout, attach it if asked and hand the
 * root to bind. bind finds the three children by ID and either returns a binding with all of them
 * set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.dcaItemImageDetails layout: a subtitle and a details panel holding the title.
 */
public final class DcaItemImageDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final DcaTextView titleText;

  private DcaItemImageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaTextView subtitleText,
      @NonNull LinearLayout detailsLayout,
      @NonNull DcaTextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaItemImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaItemImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent; parent only
    // supplies layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ViewIds.dcaItemImageDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaItemImageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming the view
    // that was missing. Finding all three returns from inside the block and skips the throw.
    missingId: {
      id = ResourceIds.subtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DcaItemImageDetailsBinding((ConstraintLayout) rootView, subtitleText, detailsLayout, titleText);
    }
    // Lookups stop at the first miss: a missing detailsLayout reports that ID, and titleText is
    // never searched. getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

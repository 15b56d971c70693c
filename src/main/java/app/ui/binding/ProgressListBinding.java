/*
 * Binds the ViewIds.progressList layout: a ConstraintLayout root with a progress bar, a header
 * image, a RecyclerView and a title. inflate builds the tree and calls bind. bind finds the four
 * children in order and throws a NullPointerException naming the first missing id, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ProgressListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaProgressBar progressBar;

  public final DcaImageView image;

  /**
   * Only located here. This class sets neither an adapter nor a layout manager on it.
   */
  public final RecyclerView list;

  public final DcaTextView title;

  private ProgressListBinding(ConstraintLayout rootView,
      DcaProgressBar progressBar, DcaImageView image,
      RecyclerView list, DcaTextView title) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.image = image;
    this.list = list;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout parameters but is not attached here; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(ViewIds.progressList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressListBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // progressBar is read from loadingProgressBar, image from headerImage and title from
      // titleText, so these fields do not share the names of their ids.
      id = ResourceIds.loadingProgressBar;
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.headerImage;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new ProgressListBinding((ConstraintLayout) rootView, progressBar, image, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

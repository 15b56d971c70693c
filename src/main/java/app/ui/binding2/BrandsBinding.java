/*
 * Holds typed references to the root and three children of the brands layout: a brand list, a
 * button and a progress bar. A caller gets an instance from inflate, which builds the layout and
 * then calls bind, or from bind on a view that was already inflated. bind looks up each child by
 * id and throws a NullPointerException naming the first id it cannot find, so every field of a
 * built instance is set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.list.grid.DcaBrandList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.R;

public final class BrandsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaBrandList brandList;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaProgressBar progress;

  private BrandsBinding(@NonNull ConstraintLayout rootView, @NonNull DcaBrandList brandList,
      @NonNull DcaButton button, @NonNull DcaProgressBar progress) {
    this.rootView = rootView;
    this.brandList = brandList;
    this.button = button;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. The view is added below, once, and only when the caller asks.
    View root = inflater.inflate(R.layout.brands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and a miss breaks out of this block with id still holding that
    // lookup's id. For example, a missing button leaves R.id.button for the error message.
    missingId: {
      id = R.id.brand_list;
      DcaBrandList brandList = ViewBindings.findChildViewById(rootView, id);
      if (brandList == null) {
        break missingId;
      }

      id = R.id.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, after every child was found.
      return new BrandsBinding((ConstraintLayout) rootView, brandList, button, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

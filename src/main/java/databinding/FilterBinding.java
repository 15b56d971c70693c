/*
 * Binds the filter layout by inflating it and finding its four required children once, then
 * exposing them as final fields. inflate always hands its root to bind, which checks the children
 * in order and builds the binding only when all of them are found. There is no single-argument
 * inflate, so callers always pass the parent and the attach flag. The layout and ids come from R
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.list.vertical.filter.DcaFilterList;

import app.R;

/**
 * View binding for the filter layout: the selected tags, the filter list, the product count and
 * the filter button.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaTagList dcaTagList;

  @NonNull
  public final DcaFilterList dcaFilterList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final Button filterButton;

  private FilterBinding(@NonNull LinearLayout rootView, @NonNull DcaTagList dcaTagList,
      @NonNull DcaFilterList dcaFilterList, @NonNull TextView countText,
      @NonNull Button filterButton) {
    this.rootView = rootView;
    this.dcaTagList = dcaTagList;
    this.dcaFilterList = dcaFilterList;
    this.countText = countText;
    this.filterButton = filterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, and the next step does the attaching; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of this block on the first null leaves id on
    // the missing view for the code after the block to report.
    missingId: {
      id = R.id.dcaTagList;
      DcaTagList dcaTagList = ViewBindings.findChildViewById(rootView, id);
      if (dcaTagList == null) {
        break missingId;
      }

      id = R.id.dcaFilterList;
      DcaFilterList dcaFilterList = ViewBindings.findChildViewById(rootView, id);
      if (dcaFilterList == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding fits only a layout whose top view is a
      // LinearLayout or a subclass of it.
      return new FilterBinding((LinearLayout) rootView, dcaTagList, dcaFilterList, countText,
          filterButton);
    }
    // Only a break reaches this line; the message is Missing required view with ID: followed by
    // the resource name of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

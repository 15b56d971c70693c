/*
 * Binds the content type layout and exposes its two lists as final fields. inflate inflates
 * without attaching, adds the root to parent only when asked, then calls bind. bind finds both
 * lists by id, in that order, and throws instead of returning a partial binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList;
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList;

import app.R;

/**
 * View binding for the content type layout: the measurable and the unmeasurable nutrition lists.
 */
public final class ContentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaMeasurableList measurableList;

  @NonNull
  public final DcaUnMeasurableList unMeasurableList;

  private ContentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull DcaMeasurableList measurableList, @NonNull DcaUnMeasurableList unMeasurableList) {
    this.rootView = rootView;
    this.measurableList = measurableList;
    this.unMeasurableList = unMeasurableList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the thrown message can name the view that was missing.
    // measurableList is searched first, so it is the one named whenever it is absent.
    int id;
    missingId: {
      id = R.id.measurableList;
      DcaMeasurableList measurableList = ViewBindings.findChildViewById(rootView, id);
      if (measurableList == null) {
        break missingId;
      }

      id = R.id.unMeasurableList;
      DcaUnMeasurableList unMeasurableList = ViewBindings.findChildViewById(rootView, id);
      if (unMeasurableList == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws a ClassCastException from
      // this cast.
      return new ContentTypeBinding((LinearLayout) rootView, measurableList, unMeasurableList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the nutrition sheet layout so its two nutrition lists and its attributes text are held as
 * final fields, set once by the private constructor. inflate inflates unattached, optionally adds
 * the root to parent, and delegates to bind. bind looks up the three children in turn and
 * constructs the binding only when all are found; a missing child ends in a NullPointerException
 * naming its resource.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList;
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList;

import app.R;

/**
 * View binding for the nutrition sheet layout: the measurable and the unmeasurable nutrition lists
 * and the attributes text.
 */
public final class NutritionPdpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaMeasurableList measurableList;

  @NonNull
  public final DcaUnMeasurableList unMeasurableList;

  @NonNull
  public final TextView attributesText;

  private NutritionPdpBinding(@NonNull LinearLayout rootView,
      @NonNull DcaMeasurableList measurableList, @NonNull DcaUnMeasurableList unMeasurableList,
      @NonNull TextView attributesText) {
    this.rootView = rootView;
    this.measurableList = measurableList;
    this.unMeasurableList = unMeasurableList;
    this.attributesText = attributesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout params be generated for that
    // parent. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.nutrition_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionPdpBinding bind(@NonNull View rootView) {
    // Updated before each of the three lookups so the error below names the first child, in lookup
    // order, that was not found.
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

      id = R.id.attributesText;
      TextView attributesText = ViewBindings.findChildViewById(rootView, id);
      if (attributesText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new NutritionPdpBinding((LinearLayout) rootView, measurableList, unMeasurableList,
          attributesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

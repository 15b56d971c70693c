/*
 * Ties the toolbar layout's views to typed fields. inflate inflates the layout without attaching
 * it, adds the root to the parent when asked, and then hands the root to bind. bind finds the
 * Toolbar and the DcaDeliveryTypeRow by id and throws a NullPointerException naming the first id
 * it cannot find. The root is cast to LinearLayout, so the layout's root must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import com.ralralor.dca.framework.view.row.DcaDeliveryTypeRow;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.dcaDefaultToolbar layout: the toolbar above the delivery type row.
 */
public final class DcaDefaultToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DcaDeliveryTypeRow deliveryTypeRow;

  private DcaDefaultToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull DcaDeliveryTypeRow deliveryTypeRow) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.deliveryTypeRow = deliveryTypeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaDefaultToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaDefaultToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand only when asked, so bind receives the
    // same view either way. attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(ViewIds.dcaDefaultToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaDefaultToolbarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, it is deliveryTypeRow when only the toolbar exists.
    int id;
    missingId: {
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.deliveryTypeRow;
      DcaDeliveryTypeRow deliveryTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeRow == null) {
        break missingId;
      }

      return new DcaDefaultToolbarBinding((LinearLayout) rootView, toolbar, deliveryTypeRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

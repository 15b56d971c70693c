/*
 * Wraps a LinearLayout-rooted layout whose single required child is a phone-number change
 * component, created by inflate and checked by bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.ralralor.dca.uipack.components.changePhoneNumber.DcaChangePhoneNumber;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A reference into the inflated tree; as long as the binding is held, this view stays reachable.
   */
  @NonNull
  public final DcaChangePhoneNumber changePhoneNumber;

  private ChangePhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull DcaChangePhoneNumber changePhoneNumber) {
    this.rootView = rootView;
    this.changePhoneNumber = changePhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; attaching, when requested, is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIdConstants.changePhoneNumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // With only one lookup, an exception from this method can only name MenuIds.changePhoneNumber.
    missingId: {
      id = MenuIds.changePhoneNumber;
      DcaChangePhoneNumber changePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ChangePhoneNumberBinding((LinearLayout) rootView, changePhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

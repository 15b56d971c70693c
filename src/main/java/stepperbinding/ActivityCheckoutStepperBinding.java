/*
 * Binds the checkout stepper activity layout: inflate creates the views from the layout and hands
 * the root to bind, which finds the required wizard view and keeps it with the root. If the wizard
 * is missing, bind throws a NullPointerException that names the missing id.
 */
package stepperbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.ralralor.dca.uipack.components.wizard.DcaCheckoutWizardView;

/**
 * View binding for the checkout stepper activity: the wizard above the step fragment's container.
 */
public final class ActivityCheckoutStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaCheckoutWizardView checkoutWizard;

  private ActivityCheckoutStepperBinding(@NonNull LinearLayout rootView,
      @NonNull DcaCheckoutWizardView checkoutWizard) {
    this.rootView = rootView;
    this.checkoutWizard = checkoutWizard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for the parent without attaching it.
    // When asked, the root is added by hand, so bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_checkout_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutStepperBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view leaves the block by a break to the shared error path below. A complete
    // lookup returns from inside the block.
    missingId: {
      id = R.id.checkoutWizard;
      DcaCheckoutWizardView checkoutWizard = ViewBindings.findChildViewById(rootView, id);
      if (checkoutWizard == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout.
      return new ActivityCheckoutStepperBinding((LinearLayout) rootView, checkoutWizard);
    }
    // Turns the numeric id into its resource name, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

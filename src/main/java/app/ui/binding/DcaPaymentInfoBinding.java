/*
 * Exposes a payment info row rooted in a ConstraintLayout: a title, an image, a payment method
 * text, a description and an action text. Layout and view IDs are read straight from R rather than
 * through ViewIds and ResourceIds. bind looks the five views up in constructor order and returns
 * only when all are present. inflate feeds it the freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;

/**
 * View binding for the payment info row: title, method icon and name, description and action text.
 */
public final class DcaPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaTextView titleView;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaTextView paymentMethodView;

  @NonNull
  public final DcaTextView descriptionView;

  @NonNull
  public final DcaActionTextView dcaActionTextView;

  private DcaPaymentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaTextView titleView,
      @NonNull DcaImageView imageView,
      @NonNull DcaTextView paymentMethodView,
      @NonNull DcaTextView descriptionView,
      @NonNull DcaActionTextView dcaActionTextView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.paymentMethodView = paymentMethodView;
    this.descriptionView = descriptionView;
    this.dcaActionTextView = dcaActionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.dca_payment_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it pointing at the view that was not
    // found. A successful run returns inside the block.
    missingId: {
      id = R.id.titleView;
      DcaTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.imageView;
      DcaImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.paymentMethodView;
      DcaTextView paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      DcaTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.dcaActionTextView;
      DcaActionTextView dcaActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dcaActionTextView == null) {
        break missingId;
      }

      // All five references are non-null at this point; the cast requires the root to be a
      // ConstraintLayout.
      return new DcaPaymentInfoBinding((ConstraintLayout) rootView, titleView, imageView, paymentMethodView, descriptionView, dcaActionTextView);
    }
    // A row lacking descriptionView stops after three successful lookups and reports that name;
    // dcaActionTextView is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

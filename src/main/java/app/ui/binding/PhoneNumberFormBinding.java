/*
 * Binds the phoneNumberForm layout, whose DcaDefaultForm root holds a submit button, a decorator,
 * two phone number inputs and two text views. inflate builds the tree and always calls bind. bind
 * finds each child by ID in order and throws a NullPointerException naming the first one absent.
 * The root form is reachable both through getRoot and through the root field, and both are the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneNumberFormBinding implements ViewBinding {
  @NonNull
  private final DcaDefaultForm rootView;

  @NonNull
  public final DcaButton submitButton;

  @NonNull
  public final DcaViewDecorator decorator;

  /**
   * Holds the same object as rootView; bind casts it rather than finding it by ID.
   */
  @NonNull
  public final DcaDefaultForm root;

  @NonNull
  public final DcaPhoneNumberInput phoneInput;

  @NonNull
  public final DcaPhoneNumberInput secondPhoneInput;

  @NonNull
  public final DcaTextView labelText;

  @NonNull
  public final DcaTextView hintText;

  private PhoneNumberFormBinding(@NonNull DcaDefaultForm rootView,
      @NonNull DcaButton submitButton, @NonNull DcaViewDecorator decorator,
      @NonNull DcaDefaultForm root, @NonNull DcaPhoneNumberInput phoneInput,
      @NonNull DcaPhoneNumberInput secondPhoneInput, @NonNull DcaTextView labelText,
      @NonNull DcaTextView hintText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.decorator = decorator;
    this.root = root;
    this.phoneInput = phoneInput;
    this.secondPhoneInput = secondPhoneInput;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public DcaDefaultForm getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false, so the parent only supplies layout parameters during inflation. The
   * root is added afterwards only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PhoneNumberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.phoneNumberForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberFormBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still naming that view. Later lookups are skipped,
    // so only one missing ID is ever reported.
    missingId: {
      id = ResourceIds.submitButton;
      DcaButton submitButton = (DcaButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // This cast runs after two lookups and needs the layout root to be a DcaDefaultForm.
      // Otherwise it throws ClassCastException, not the missing-ID exception.
      DcaDefaultForm root = (DcaDefaultForm) rootView;

      id = ResourceIds.phoneInput;
      DcaPhoneNumberInput phoneInput = (DcaPhoneNumberInput) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // Same type as phoneInput and distinguished only by its ID. If the two IDs were swapped, the
      // fields would silently point at each other's views.
      id = ResourceIds.secondPhoneInput;
      DcaPhoneNumberInput secondPhoneInput = (DcaPhoneNumberInput) ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneInput == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      DcaTextView labelText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      DcaTextView hintText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // rootView and the separately cast root end up referencing the same form.
      return new PhoneNumberFormBinding((DcaDefaultForm) rootView, submitButton, decorator, root,
          phoneInput, secondPhoneInput, labelText, hintText);
    }
    // getResourceName turns the failing ID into its readable name, and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

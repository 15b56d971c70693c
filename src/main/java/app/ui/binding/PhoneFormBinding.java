/*
 * Binds a phone-entry layout under a ConstraintLayout root: a confirm button, a form, a text
 * input, a phone-number input and a label. inflate builds the tree unattached, adds it to the
 * parent when asked, then calls bind. bind resolves the five children in a fixed order, recording
 * each id before its lookup so that the first missing one ends the block and is named in the
 * exception. Only a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaDefaultInput;
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class PhoneFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DcaButton confirmButton;

  @NonNull
  public final DcaDefaultForm form;

  @NonNull
  public final DcaDefaultInput textInput;

  @NonNull
  public final DcaPhoneNumberInput phoneInput;

  @NonNull
  public final DcaTextView label;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private PhoneFormBinding(@NonNull ConstraintLayout root, @NonNull DcaButton confirmButton,
      @NonNull DcaDefaultForm form, @NonNull DcaDefaultInput textInput,
      @NonNull DcaPhoneNumberInput phoneInput, @NonNull DcaTextView label) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.form = form;
    this.textInput = textInput;
    this.phoneInput = phoneInput;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhoneFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ViewIds.phoneForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFormBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      id = ResourceIds.phoneFormConfirmButton;
      DcaButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The form is found by ResourceIds.phoneForm, a child id. The layout itself is inflated from
      // ViewIds.phoneForm, a separate constant.
      id = ResourceIds.phoneForm;
      DcaDefaultForm form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = ResourceIds.phoneFormTextInput;
      DcaDefaultInput textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // Example: if only the phone input is absent, the first three lookups pass, the break leaves
      // id at ResourceIds.phoneFormPhoneInput, and the message names that entry.
      id = ResourceIds.phoneFormPhoneInput;
      DcaPhoneNumberInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.phoneFormLabel;
      DcaTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a wrong root type shows up as ClassCastException
      // only when every child was found.
      return new PhoneFormBinding((ConstraintLayout) rootView, confirmButton, form, textInput,
          phoneInput, label);
    }
    // Only reached via break. getResourceName renders id as package:type/entry, and concat appends
    // it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of a phone-number form: a button, a view decorator, a default form, a phone
 * number input and two text views, under a constraint-layout root. inflate creates
 * ViewIds.phoneForm detached, attaches it when asked and hands it to bind. bind requires all six
 * children. It returns a binding only when every lookup succeeds and otherwise throws with the
 * resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class PhoneFormBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaButton button;

  public final DcaViewDecorator decorator;

  public final DcaDefaultForm form;

  public final DcaPhoneNumberInput phoneInput;

  /**
   * firstText is found by ResourceIds.phoneFormText and secondText by the shared
   * ResourceIds.textView.
   */
  public final DcaTextView firstText;

  public final DcaTextView secondText;

  private PhoneFormBinding2(ConstraintLayout root, DcaButton button, DcaViewDecorator decorator,
      DcaDefaultForm form, DcaPhoneNumberInput phoneInput, DcaTextView firstText,
      DcaTextView secondText) {
    this.root = root;
    this.button = button;
    this.decorator = decorator;
    this.form = form;
    this.phoneInput = phoneInput;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static PhoneFormBinding2 bind(View rootView) {
    int id;
    // Lookup order matches field order: button, decorator, form, phone input, then the two texts.
    // If the button and the form are both missing, only ResourceIds.button is reported.
    missingId: {
      id = ResourceIds.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.viewDecorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.defaultForm;
      DcaDefaultForm form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = ResourceIds.phoneNumberInput;
      DcaPhoneNumberInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.phoneFormText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new PhoneFormBinding2((ConstraintLayout) rootView, button, decorator, form,
          phoneInput, firstText, secondText);
    }
    // Reached only by a break, with id holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PhoneFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate returns bind(root) rather than the parent, so getRoot gives the form's own root even
    // when it was added to parent.
    View root = inflater.inflate(ViewIds.phoneForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

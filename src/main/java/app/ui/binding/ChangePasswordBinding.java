/*
 * Binds the change_password layout to typed fields for its form, three password inputs and a
 * button, under a ConstraintLayout root. inflate creates the view tree detached, optionally adds
 * it to a parent and hands it to bind. bind looks up each child by id in a fixed order and throws
 * a NullPointerException naming the first id it cannot find, so a built binding has every field
 * set.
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
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaPasswordInput;

import app.R;

/**
 * View binding for the change-password form. The inputs carry the ids the form keys its values by.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaDefaultForm form;

  @NonNull
  public final DcaPasswordInput passwordInput;

  @NonNull
  public final DcaPasswordInput newPasswordInput;

  @NonNull
  public final DcaPasswordInput confirmPasswordInput;

  @NonNull
  public final DcaButton button;

  private ChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaDefaultForm form,
      @NonNull DcaPasswordInput passwordInput,
      @NonNull DcaPasswordInput newPasswordInput,
      @NonNull DcaPasswordInput confirmPasswordInput,
      @NonNull DcaButton button) {
    this.rootView = rootView;
    this.form = form;
    this.passwordInput = passwordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_password, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so a break out of this block leaves the missing view's id
    // for the message below; lookups run form, password, new_password, confirm_password, button.
    missingId: {
      id = R.id.form;
      DcaDefaultForm form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.password;
      DcaPasswordInput passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.new_password;
      DcaPasswordInput newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      DcaPasswordInput confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ChangePasswordBinding((ConstraintLayout) rootView, form, passwordInput, newPasswordInput, confirmPasswordInput, button);
    }
    // getResourceName gives the id's full package:type/name form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

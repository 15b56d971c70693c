/*
 * Binds the emailForm layout, whose root is a DcaDefaultForm holding a button, a decorator and an
 * email input. inflate creates the root from ViewIds.emailForm and passes it to bind. bind
 * resolves the children by id in order and throws with the name of the first one absent. The form
 * field and getRoot both return the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaEmailInput;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class EmailFormBinding implements ViewBinding {
  @NonNull
  private final DcaDefaultForm rootView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final DcaDefaultForm form;

  @NonNull
  public final DcaEmailInput emailInput;

  private EmailFormBinding(@NonNull DcaDefaultForm rootView, @NonNull DcaButton button,
      @NonNull DcaViewDecorator decorator, @NonNull DcaDefaultForm form,
      @NonNull DcaEmailInput emailInput) {
    this.rootView = rootView;
    this.button = button;
    this.decorator = decorator;
    this.form = form;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public DcaDefaultForm getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; when attachToParent is true parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(ViewIds.emailForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The first null ends the block with id still set to that view's id; for example, with the
    // button present but no decorator, decorator is reported and emailInput is never searched.
    missingId: {
      id = ResourceIds.button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // form is the root itself, cast, not a lookup, so it has no id step and cannot be missing;
      // the cast throws ClassCastException for a root of another type, before emailInput is
      // searched.
      DcaDefaultForm form = (DcaDefaultForm) rootView;

      id = ResourceIds.emailInput;
      DcaEmailInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      return new EmailFormBinding((DcaDefaultForm) rootView, button, decorator, form, emailInput);
    }
    // getResourceName gives the full package:type/entry name of the id, used to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

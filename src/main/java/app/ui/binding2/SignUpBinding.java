/*
 * Binds the sign-up layout, a ConstraintLayout root with seven required children: a button, a
 * checkbox, email and phone inputs, a link text and two text views. inflate inflates the layout
 * detached, adds it to parent only when asked, and passes the root to bind. bind finds the
 * children in declaration order and returns a fully populated binding or throws on the first
 * missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.input.DcaEmailInput;
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput;
import com.ralralor.dca.uipack.components.text.DcaLinkTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final DcaEmailInput emailInput;

  @NonNull
  public final DcaLinkTextView linkText;

  @NonNull
  public final DcaPhoneNumberInput phoneInput;

  /**
   * primaryText and secondaryText share the type DcaTextView, so swapping their order in bind or
   * in the constructor call would still compile but bind each field to the other view.
   */
  @NonNull
  public final DcaTextView primaryText;

  @NonNull
  public final DcaTextView secondaryText;

  /**
   * Called only from bind, after every lookup returned non-null.
   */
  private SignUpBinding(@NonNull ConstraintLayout rootView, @NonNull DcaButton button,
      @NonNull MaterialCheckBox checkBox, @NonNull DcaEmailInput emailInput,
      @NonNull DcaLinkTextView linkText, @NonNull DcaPhoneNumberInput phoneInput,
      @NonNull DcaTextView primaryText, @NonNull DcaTextView secondaryText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.emailInput = emailInput;
    this.linkText = linkText;
    this.phoneInput = phoneInput;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only to create layout params; the addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIdConstants.signUp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the id being looked up, so a break leaves it naming the failed view; for
    // example, if button and checkBox are found but emailInput is not, the message names
    // MenuIds.emailInput.
    missingId: {
      // The button and the link text are found through MenuIds.signUpButton and
      // MenuIds.signUpLinkText rather than through ids matching their field names.
      id = MenuIds.signUpButton;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MenuIds.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = MenuIds.emailInput;
      DcaEmailInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = MenuIds.signUpLinkText;
      DcaLinkTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = MenuIds.phoneInput;
      DcaPhoneNumberInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = MenuIds.primaryText;
      DcaTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = MenuIds.secondaryText;
      DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new SignUpBinding((ConstraintLayout) rootView, button, checkBox, emailInput, linkText,
          phoneInput, primaryText, secondaryText);
    }
    // getResourceName converts the numeric id to a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the required children of the ViewIds.cardCvc layout, whose
 * root must be a ConstraintLayout. inflate creates the layout and hands its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind resolves six children by resource ID in a
 * fixed order. It either returns the finished holder or throws a NullPointerException naming the
 * first ID it could not find, so callers never get a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaCardCvcInput;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCvcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaButton addCardButton;

  @NonNull
  public final DcaImageView back;

  /**
   * Holds the child found under ResourceIds.cvcInput.
   */
  @NonNull
  public final DcaCardCvcInput cardHolderFirstName;

  @NonNull
  public final DcaTextView label;

  /**
   * Holds the child under ResourceIds.primaryText, and label3 below holds the one under
   * ResourceIds.secondaryText.
   */
  @NonNull
  public final DcaTextView lastFourDigits;

  @NonNull
  public final DcaTextView label3;

  private CardCvcBinding(@NonNull ConstraintLayout rootView, @NonNull DcaButton addCardButton,
      @NonNull DcaImageView back, @NonNull DcaCardCvcInput cardHolderFirstName,
      @NonNull DcaTextView label, @NonNull DcaTextView lastFourDigits,
      @NonNull DcaTextView label3) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.back = back;
    this.cardHolderFirstName = cardHolderFirstName;
    this.label = label;
    this.lastFourDigits = lastFourDigits;
    this.label3 = label3;
  }

  /**
   * Returns the same view that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root while still taking layout
    // parameters from parent. With true the inflater would return parent, and bind would search
    // the wrong view, so attaching is done by hand just below.
    View root = inflater.inflate(ViewIds.cardCvc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCvcBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one falls through to the
    // exception below.
    int id;
    missingId: {
      id = ResourceIds.addCardButton;
      DcaButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = ResourceIds.back;
      DcaImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.cvcInput;
      DcaCardCvcInput cardHolderFirstName = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderFirstName == null) {
        break missingId;
      }

      id = ResourceIds.label;
      DcaTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.primaryText;
      DcaTextView lastFourDigits = ViewBindings.findChildViewById(rootView, id);
      if (lastFourDigits == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and otherwise throws ClassCastException, which
      // happens only after all six lookups have passed.
      return new CardCvcBinding((ConstraintLayout) rootView, addCardButton, back,
          cardHolderFirstName, label, lastFourDigits, label3);
    }
    // This is reached only through a break, so id holds the lookup that failed. For example, if no
    // child has ResourceIds.back, the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

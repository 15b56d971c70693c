/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with an
 * action text, a link text and a plain text view. inflate builds the layout from
 * ViewIds.actionLinkText and hands its root to bind. bind looks each child up by resource id and
 * throws on the first one absent. The binding's fields are final and are set once by the private
 * constructor.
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

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaLinkTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class ActionLinkTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaLinkTextView linkText;

  @NonNull
  public final DcaTextView text;

  private ActionLinkTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaLinkTextView linkText,
      @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.linkText = linkText;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, which is added below only on request; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(ViewIds.actionLinkText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLinkTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ResourceIds.actionText;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The linkText field is filled from the bodyText id, not from an id named after the field.
      id = ResourceIds.bodyText;
      DcaLinkTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ResourceIds.text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActionLinkTextBinding((ConstraintLayout) rootView, actionText, linkText, text);
    }
    // id still holds the value set just before the failed lookup, so if actionText is found but
    // bodyText is not, the name of bodyText is reported and text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

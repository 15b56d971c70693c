/*
 * Holds typed references to one card layout's views: a card, an inner constraint layout and two
 * text views under a constraint-layout root. inflate builds the layout from ViewIds.cardText6 and
 * hands it to bind, and bind can also wrap a view that already exists. bind finds the four
 * children in a fixed order and stops at the first one that is absent, so a returned binding holds
 * no null view.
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
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class CardTextBinding6 implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialCardView card;

  public final ConstraintLayout layout;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  private CardTextBinding6(ConstraintLayout root, MaterialCardView card, ConstraintLayout layout,
      DcaTextView firstText, DcaTextView secondText) {
    this.root = root;
    this.card = card;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardTextBinding6 bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. For
    // example, it equals ResourceIds.textCardLayout when the card exists but its layout does not.
    missingId: {
      id = ResourceIds.textCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.textCardLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.textCardFirstText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.textCardSecondText;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new CardTextBinding6((ConstraintLayout) rootView, card, layout, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardTextBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ViewIds.cardText6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

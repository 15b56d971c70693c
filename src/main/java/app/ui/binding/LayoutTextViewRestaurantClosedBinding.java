/*
 * Looks up the card and text of the closed-restaurant layout under a ConstraintLayout root and
 * keeps them as final fields. Both inflate methods lead into bind, which resolves each id in a
 * fixed order and either builds the binding or throws naming the first id it could not find, so a
 * caller gets a fully populated binding or none.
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
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;

/**
 * View binding for the restaurant-closed indicator: a card holding one text.
 */
public final class LayoutTextViewRestaurantClosedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final DcaTextView text;

  private LayoutTextViewRestaurantClosedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card,
      @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.card = card;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextViewRestaurantClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextViewRestaurantClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value, which bind needs to cast;
    // the parent only supplies layout params, and attaching is done by hand below, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_text_view_restaurant_closed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextViewRestaurantClosedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view just tried; if the
    // card is found but the text is not, id is R.id.text and the message names that entry.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTextViewRestaurantClosedBinding((ConstraintLayout) rootView, card, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the card_text_5 layout to typed fields. inflate builds the tree and passes its root to
 * bind. bind casts that root and looks up the title text by ID, then either returns a binding or
 * throws with the missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding5 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final DcaTextView titleText;

  private CardTextBinding5(@NonNull final MaterialCardView rootView,
      @NonNull final MaterialCardView contentCard, @NonNull final DcaTextView titleText) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding5 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than parent; parent only
    // supplies layout params.
    View root = inflater.inflate(ResourceIds.card_text_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding5 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The root doubles as contentCard, so both fields hold one object. Casting first means a
      // wrong root type fails with ClassCastException before any lookup.
      MaterialCardView contentCard = (MaterialCardView) rootView;
      id = ViewIds.card_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardTextBinding5((MaterialCardView) rootView, contentCard, titleText);
    }
    // id still holds the ID whose lookup returned null, and getResourceName resolves it to its
    // package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

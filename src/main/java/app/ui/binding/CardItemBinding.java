/*
 * Wraps a card layout whose root is itself the card and whose children include one image and one
 * text view. bind looks both children up by id and throws as soon as either is absent. inflate
 * creates the layout and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final DcaImageView image;

  /**
   * Same object as rootView, because bind passes the root in for both parameters.
   */
  public final MaterialCardView card;

  public final DcaTextView text;

  private CardItemBinding(MaterialCardView rootView, DcaImageView image, MaterialCardView card, DcaTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.card = card;
    this.text = text;
  }

  public static CardItemBinding bind(View view) {
    // i always holds the id most recently searched, so the exception below names whichever view
    // was not found: if the image is found but the text is absent, i is left at cardItemText.
    int i = ResourceIds.cardItemImage;
    DcaImageView dcaImageView = (DcaImageView)ViewBindings.findChildViewById(view, i);
    if (dcaImageView != null) {
      // The root cast happens before the text lookup, so a root of another type fails with
      // ClassCastException even when the text view is also absent.
      MaterialCardView materialCardView = (MaterialCardView)view;
      i = ResourceIds.cardItemText;
      DcaTextView dcaTextView = (DcaTextView)ViewBindings.findChildViewById(view, i);
      if (dcaTextView != null)
        return new CardItemBinding(materialCardView, dcaImageView, materialCardView, dcaTextView); 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.cardItem;
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public MaterialCardView getRoot() {
    return this.rootView;
  }
}

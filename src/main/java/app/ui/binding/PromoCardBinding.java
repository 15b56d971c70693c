/*
 * Binds a card layout whose root is a CardView and exposes its image, title and subtitle. It
 * offers only bind, so the caller must inflate the layout some other way and pass its root in.
 * bind looks up the three children in order, and a missing one throws with that child's resource
 * name.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoCardBinding implements ViewBinding {
  private final CardView root;
  
  public final DcaImageView image;
  
  public final DcaTextView titleText;
  
  public final DcaTextView subtitleText;
  
  private PromoCardBinding(CardView root, DcaImageView image, DcaTextView titleText, DcaTextView subtitleText) {
    this.root = root;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  
  /**
   * i is updated before each lookup, so a missing subtitle is reported as promoCardSubtitle, not
   * as an earlier ID. The root is cast to CardView only after all three children are found.
   */
  public static PromoCardBinding bind(View view) {
    int i = ResourceIds.promoCardImage;
    DcaImageView image = (DcaImageView)ViewBindings.findChildViewById(view, i);
    if (image != null) {
      DcaTextView titleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.promoCardTitle);
      if (titleText != null) {
        DcaTextView subtitleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.promoCardSubtitle);
        if (subtitleText != null)
          return new PromoCardBinding((CardView)view, image, titleText, subtitleText); 
      } 
    } 
    // Reached when any child lookup returned null, and names that child's ID in the message.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public CardView getRoot() {
    return this.root;
  }
}

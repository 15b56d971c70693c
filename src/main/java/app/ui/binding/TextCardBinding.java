/*
 * Binds a small card layout with a MaterialCardView root and exposes its title and subtitle texts.
 * inflate builds the tree and calls bind, which finds both children by ID and throws with the
 * resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextCardBinding implements ViewBinding {
  private final MaterialCardView root;
  
  public final DcaTextView titleText;
  
  public final DcaTextView subtitleText;
  
  private TextCardBinding(MaterialCardView root, DcaTextView titleText, DcaTextView subtitleText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  
  public static TextCardBinding bind(View view) {
    // The title and subtitle are found under the generic primaryText and secondaryText IDs, which
    // DetailFormBinding also uses for its fifth and sixth labels. i tracks the current ID so a
    // failure names the right one.
    int i = ResourceIds.primaryText;
    DcaTextView titleText = (DcaTextView)ViewBindings.findChildViewById(view, i);
    if (titleText != null) {
      DcaTextView subtitleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.secondaryText);
      if (subtitleText != null)
        return new TextCardBinding((MaterialCardView)view, titleText, subtitleText); 
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflating with attachToRoot false returns the card root itself for bind. Attaching, when
   * requested, is done by hand and needs a non-null parent.
   */
  public static TextCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(ViewIds.textCard, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  public MaterialCardView getRoot() {
    return this.root;
  }
}

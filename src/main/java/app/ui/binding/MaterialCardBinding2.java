/*
 * Binds the ViewIds.materialCard layout, whose root is a CardView containing a MaterialCardView, a
 * title, an icon and a subtitle. inflate creates the tree and calls bind. bind finds the four
 * children by id and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class MaterialCardBinding2 implements ViewBinding {
  /**
   * getRoot returns this CardView. The card field is a separate MaterialCardView found beneath it.
   */
  private final CardView rootView;

  public final MaterialCardView card;

  public final DcaTextView titleText;

  public final DcaImageView icon;

  public final DcaTextView subtitleText;

  private MaterialCardBinding2(CardView rootView, MaterialCardView card,
      DcaTextView titleText, DcaImageView icon,
      DcaTextView subtitleText) {
    this.rootView = rootView;
    this.card = card;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static MaterialCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(ViewIds.materialCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaterialCardBinding2 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // card comes from ResourceIds.card, which CatalogTiersBinding also reads into its headerCard
      // field. The title comes from cardTitleText and the icon from iconImage.
      id = ResourceIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast demands a CardView root. MaterialCardView extends CardView, so a root of either
      // type passes the cast.
      return new MaterialCardBinding2((CardView) rootView, card, titleText, icon, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

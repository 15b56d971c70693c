/*
 * Binds a card layout with a MaterialCardView root to an inner ConstraintLayout, two image views
 * and two text views. inflate creates the tree from ViewIds.promoCard and passes its root to bind.
 * bind resolves each child in a fixed order and throws NullPointerException with the resource name
 * of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoCardBinding2 implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Found under promoLayout beneath the card root. It is a different view from the root, not the
   * root itself.
   */
  public final ConstraintLayout layout;

  public final DcaImageView categoryImage;

  public final DcaImageView imageViewMenu;

  public final DcaTextView textViewCategoryTitle;

  public final DcaTextView textViewMenu;

  private PromoCardBinding2(MaterialCardView rootView,
      ConstraintLayout layout, DcaImageView categoryImage,
      DcaImageView imageViewMenu, DcaTextView textViewCategoryTitle,
      DcaTextView textViewMenu) {
    this.rootView = rootView;
    this.layout = layout;
    this.categoryImage = categoryImage;
    this.imageViewMenu = imageViewMenu;
    this.textViewCategoryTitle = textViewCategoryTitle;
    this.textViewMenu = textViewMenu;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PromoCardBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the card root. The optional attach through
    // addView needs a non-null parent.
    View root = inflater.inflate(ViewIds.promoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromoCardBinding2 bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view for
    // the message after the block.
    missingId: {
      id = ResourceIds.promoLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The field names differ from the ids they are read from: categoryImage comes from
      // promoImageFirst and imageViewMenu from promoImageSecond. The text fields follow the same
      // pairing, with textViewCategoryTitle from promoTextFirst and textViewMenu from
      // promoTextSecond.
      id = ResourceIds.promoImageFirst;
      DcaImageView categoryImage = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = ResourceIds.promoImageSecond;
      DcaImageView imageViewMenu = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = ResourceIds.promoTextFirst;
      DcaTextView textViewCategoryTitle = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryTitle == null) {
        break missingId;
      }

      id = ResourceIds.promoTextSecond;
      DcaTextView textViewMenu = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMenu == null) {
        break missingId;
      }

      // The two images and the two texts share types, so the argument order here alone decides
      // which field each view fills. The root cast throws if the root is not a MaterialCardView.
      return new PromoCardBinding2((MaterialCardView) rootView, layout, categoryImage, imageViewMenu,
          textViewCategoryTitle, textViewMenu);
    }
    // Only a break leads here, and the resource name of the saved id goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the layout named by ViewIds.catalogTiers, whose root is a LinearLayout, into
 * one holder of twenty-four required children. inflate builds the tree and delegates to bind. bind
 * looks up each child by resource id in a fixed order, and the first one missing ends the lookup
 * with a NullPointerException that names its resource. Several fields are filled from ids whose
 * names differ from the field names, so check the pairing in bind before renaming either side.
 * After a successful bind every public field is non-null and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.como.DcaComoTiersCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;
import com.ralralor.dca.uipack.components.space.DcaSpaceView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class CatalogTiersBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which narrows the return type to LinearLayout so callers
   * need no cast.
   */
  private final LinearLayout rootView;

  /**
   * Filled from ResourceIds.card, not from an id named after this field.
   */
  public final CardView headerCard;

  public final DcaComoTiersCardView tiersCard;

  public final DcaSpaceView spacer;

  public final DcaImageView imageOne;

  public final DcaImageView imageTwo;

  public final DcaImageView imageThree;

  /**
   * Filled from ResourceIds.headerImage.
   */
  public final DcaImageView imageFour;

  public final CardView footerCard;

  public final DcaImageView imageFive;

  public final DcaProgressBar progressBar;

  public final DcaTextView textLabel1;

  public final DcaTextView textLabel2;

  public final DcaTextView textLabel3;

  public final DcaTextView textLabel4;

  public final DcaTextView textLabel5;

  public final DcaTextView textLabel6;

  public final DcaTextView textLabel7;

  /**
   * Filled from ResourceIds.subtitleText.
   */
  public final DcaTextView textLabel8;

  public final DcaTextView textLabel9;

  /**
   * Filled from ResourceIds.titleText.
   */
  public final DcaTextView textLabel10;

  public final LinearLayout contentLayout;

  public final CardView sideCardOne;

  public final CardView sideCardTwo;

  public final DcaViewDecorator decorator;

  /**
   * Only bind calls this, after every lookup has returned a non-null view. The parameter order
   * matches both the field order and the lookup order in bind, so a new child has to be added in
   * all three places.
   */
  private CatalogTiersBinding(LinearLayout rootView, CardView headerCard,
      DcaComoTiersCardView tiersCard, DcaSpaceView spacer,
      DcaImageView imageOne, DcaImageView imageTwo,
      DcaImageView imageThree, DcaImageView imageFour,
      CardView footerCard, DcaImageView imageFive,
      DcaProgressBar progressBar, DcaTextView textLabel1,
      DcaTextView textLabel2, DcaTextView textLabel3,
      DcaTextView textLabel4, DcaTextView textLabel5,
      DcaTextView textLabel6, DcaTextView textLabel7,
      DcaTextView textLabel8, DcaTextView textLabel9,
      DcaTextView textLabel10, LinearLayout contentLayout,
      CardView sideCardOne, CardView sideCardTwo,
      DcaViewDecorator decorator) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.tiersCard = tiersCard;
    this.spacer = spacer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.footerCard = footerCard;
    this.imageFive = imageFive;
    this.progressBar = progressBar;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.textLabel6 = textLabel6;
    this.textLabel7 = textLabel7;
    this.textLabel8 = textLabel8;
    this.textLabel9 = textLabel9;
    this.textLabel10 = textLabel10;
    this.contentLayout = contentLayout;
    this.sideCardOne = sideCardOne;
    this.sideCardTwo = sideCardTwo;
    this.decorator = decorator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CatalogTiersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it,
    // and the optional adding is done by hand afterwards. attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(ViewIds.catalogTiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates no views and only searches beneath rootView, so it also works on a root inflated
   * elsewhere, as long as all twenty-four ids are present under it.
   */
  public static CatalogTiersBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // id is set before each lookup, not after, so a break leaves it on the lookup that failed.
      // Dropping one of these assignments would make the message name the previous child instead.
      id = ResourceIds.card;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ResourceIds.tiersCard;
      DcaComoTiersCardView tiersCard = ViewBindings.findChildViewById(rootView, id);
      if (tiersCard == null) {
        break missingId;
      }

      id = ResourceIds.spacer;
      DcaSpaceView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.imageOne;
      DcaImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      DcaImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.imageThree;
      DcaImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // The field imageFour is read from headerImage. The lookup order, not the numbering in the
      // field names, decides which missing view gets reported.
      id = ResourceIds.headerImage;
      DcaImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = ResourceIds.footerCard;
      CardView footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      id = ResourceIds.imageFive;
      DcaImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.textLabel1;
      DcaTextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel1 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel2;
      DcaTextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel2 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel3;
      DcaTextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel3 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel4;
      DcaTextView textLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel4 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel5;
      DcaTextView textLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel5 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel6;
      DcaTextView textLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel6 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel7;
      DcaTextView textLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel7 == null) {
        break missingId;
      }

      // textLabel8 and textLabel10 break the numbered pattern. They come from subtitleText and
      // titleText, the same ids that ImageWithTwoTextsBinding and SwitchRowBinding read.
      id = ResourceIds.subtitleText;
      DcaTextView textLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel8 == null) {
        break missingId;
      }

      id = ResourceIds.textLabel9;
      DcaTextView textLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel9 == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      DcaTextView textLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel10 == null) {
        break missingId;
      }

      id = ResourceIds.tiersContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.sideCardOne;
      CardView sideCardOne = ViewBindings.findChildViewById(rootView, id);
      if (sideCardOne == null) {
        break missingId;
      }

      id = ResourceIds.sideCardTwo;
      CardView sideCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (sideCardTwo == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The cast requires the inflated root to
      // be a LinearLayout; any other root throws a ClassCastException instead of producing the
      // missing-view message.
      return new CatalogTiersBinding((LinearLayout) rootView, headerCard, tiersCard, spacer,
          imageOne, imageTwo, imageThree, imageFour, footerCard, imageFive, progressBar, textLabel1,
          textLabel2, textLabel3, textLabel4, textLabel5, textLabel6, textLabel7, textLabel8,
          textLabel9, textLabel10, contentLayout, sideCardOne, sideCardTwo, decorator);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. For
    // example, if decorator is the only view absent, all earlier lookups pass and the message ends
    // with decorator's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of a tile layout whose root is a ConstraintLayout. inflate
 * builds the layout and passes its root to bind. bind looks up the card, six images, an info row
 * and two texts by id, in that order, and throws at the first one missing, naming its resource
 * name. contentLayout is not looked up: it is the root itself, cast, so it is the same object
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class TileBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentLayout refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set by bind from a cast of the root view, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DcaImageView imageA;

  @NonNull
  public final DcaImageView imageB;

  @NonNull
  public final DcaImageView imageC;

  @NonNull
  public final DcaImageView imageD;

  @NonNull
  public final DcaImageView imageF;

  @NonNull
  public final DcaImageView imageE;

  @NonNull
  public final CardView card;

  @NonNull
  public final DcaTextView textB;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final DcaTextView textA;

  /**
   * Private, so instances come only from bind after every child was found; the parameter order
   * puts imageF before imageE, and callers inside bind must match that order.
   */
  private TileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull DcaImageView imageA, @NonNull DcaImageView imageB, @NonNull DcaImageView imageC,
      @NonNull DcaImageView imageD, @NonNull DcaImageView imageF, @NonNull DcaImageView imageE,
      @NonNull CardView card, @NonNull DcaTextView textB, @NonNull LinearLayout infoRow,
      @NonNull DcaTextView textA) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.imageF = imageF;
    this.imageE = imageE;
    this.card = card;
    this.textB = textB;
    this.infoRow = infoRow;
    this.textA = textA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the inflater builds layout params for parent, then adds the view
   * by hand only when attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ViewIds.tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out with id still set to that lookup, so only the first missing view
   * is named. For example, if tileCard and tileImageA are found but tileImageB is not, the message
   * names tileImageB and the remaining ids are never tried.
   */
  @NonNull
  public static TileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.tileCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.tileImageA;
      DcaImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = ResourceIds.tileImageB;
      DcaImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = ResourceIds.tileImageC;
      DcaImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = ResourceIds.tileImageD;
      DcaImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = ResourceIds.tileImageF;
      DcaImageView imageF = ViewBindings.findChildViewById(rootView, id);
      if (imageF == null) {
        break missingId;
      }

      id = ResourceIds.tileImageE;
      DcaImageView imageE = ViewBindings.findChildViewById(rootView, id);
      if (imageE == null) {
        break missingId;
      }

      id = ResourceIds.tileInfoRow;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      // Cast after eight lookups, so any missing card, image or info row is reported before a
      // ClassCastException from a root that is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.tileTextA;
      DcaTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.tileTextB;
      DcaTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      // The root is cast twice, once for the first argument and once for contentLayout, so both
      // refer to the same view.
      return new TileBinding((ConstraintLayout) rootView, contentLayout, imageA, imageB, imageC, imageD, imageF, imageE, card, textB, infoRow, textA);
    }
    // Reached only through a break, so id is the first missing view's id, turned into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import z4.a_2;
import z4.b_2;

/**
 * Holds the promo card views. The root is a MaterialCardView, and layout is a child
 * ConstraintLayout found by id, not the root itself.
 */
public final class PromoCardBinding2 implements a_2 {
  private final MaterialCardView rootView;

  public final ConstraintLayout layout;

  public final DcaImageView imageFirst;

  public final DcaImageView imageSecond;

  public final DcaTextView textFirst;

  public final DcaTextView textSecond;

  private PromoCardBinding2(MaterialCardView rootView,
      ConstraintLayout layout, DcaImageView imageFirst,
      DcaImageView imageSecond, DcaTextView textFirst,
      DcaTextView textSecond) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static PromoCardBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives the card, not parent; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(ViewIds.promoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up layout, both images and both texts in that order and throws on the first one absent,
   * naming it; it never returns null or a partial binding.
   */
  public static PromoCardBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.promoLayout;
      ConstraintLayout layout = (ConstraintLayout) b_2.a(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.promoImageFirst;
      DcaImageView imageFirst = (DcaImageView) b_2.a(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.promoImageSecond;
      DcaImageView imageSecond = (DcaImageView) b_2.a(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.promoTextFirst;
      DcaTextView textFirst = (DcaTextView) b_2.a(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.promoTextSecond;
      DcaTextView textSecond = (DcaTextView) b_2.a(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      return new PromoCardBinding2((MaterialCardView) rootView, layout, imageFirst, imageSecond,
          textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

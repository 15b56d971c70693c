/*
 * Binds a ConstraintLayout root to two CardViews, two images and two text views, which bind looks
 * up in that order; the root itself is also exposed as layout. inflate creates the tree,
 * optionally adds it to parent and passes it to bind. bind either returns the binding or throws
 * for the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView firstCard;

  public final CardView secondCard;

  public final DcaImageView firstImage;

  public final DcaImageView secondImage;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  /**
   * Not a child view: bind fills this with the same root object that getRoot returns.
   */
  public final ConstraintLayout layout;

  private ProductCardBinding2(ConstraintLayout rootView, CardView firstCard, CardView secondCard, DcaImageView firstImage, DcaImageView secondImage, DcaTextView firstText, DcaTextView secondText, ConstraintLayout layout) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.layout = layout;
  }

  public static ProductCardBinding2 bind(View view) {
    // There are six lookups, each nested in the previous check. i tracks the current id, so a
    // failure at productCardSecondImage, say, is reported by that name rather than by the first
    // id.
    int i = ResourceIds.productCardFirstCard;
    CardView cardView1 = (CardView)ViewBindings.findChildViewById(view, i);
    if (cardView1 != null) {
      i = ResourceIds.productCardSecondCard;
      CardView cardView2 = (CardView)ViewBindings.findChildViewById(view, i);
      if (cardView2 != null) {
        i = ResourceIds.productCardFirstImage;
        DcaImageView dcaImageView1 = (DcaImageView)ViewBindings.findChildViewById(view, i);
        if (dcaImageView1 != null) {
          i = ResourceIds.productCardSecondImage;
          DcaImageView dcaImageView2 = (DcaImageView)ViewBindings.findChildViewById(view, i);
          if (dcaImageView2 != null) {
            i = ResourceIds.productCardFirstText;
            DcaTextView dcaTextView1 = (DcaTextView)ViewBindings.findChildViewById(view, i);
            if (dcaTextView1 != null) {
              i = ResourceIds.productCardSecondText;
              DcaTextView dcaTextView2 = (DcaTextView)ViewBindings.findChildViewById(view, i);
              if (dcaTextView2 != null) {
                // The root is cast twice, once for rootView and once for layout, so both fields
                // refer to the same instance. A root that is not a ConstraintLayout throws
                // ClassCastException here, but only after all six children were found.
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                return new ProductCardBinding2((ConstraintLayout)view, cardView1, cardView2, dcaImageView1, dcaImageView2, dcaTextView1, dcaTextView2, constraintLayout);
              } 
            } 
          } 
        } 
      } 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static ProductCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.productCard;
    // Inflates detached so the call returns the card root, not the parent, before bind runs on it.
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}

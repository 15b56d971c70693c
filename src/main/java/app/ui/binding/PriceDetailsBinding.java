/*
 * Binds a MaterialCardView root to five DcaTextView children, which bind finds by id from first to
 * fifth; if any one is absent, bind throws with its resource name. inflate creates the view tree,
 * attaches it when asked and returns bind's result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriceDetailsBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  public final DcaTextView thirdText;

  public final DcaTextView fourthText;

  public final DcaTextView fifthText;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private PriceDetailsBinding(MaterialCardView rootView, DcaTextView firstText, DcaTextView secondText, DcaTextView thirdText, DcaTextView fourthText, DcaTextView fifthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  /**
   * view must be the inflated MaterialCardView root, since findChildViewById searches below it and
   * the constructor call casts it. For example, when priceDetailsThirdText is absent, the two
   * texts already found are discarded and the exception names that third id.
   */
  public static PriceDetailsBinding bind(View view) {
    int i = ResourceIds.priceDetailsFirstText;
    DcaTextView dcaTextView1 = (DcaTextView)ViewBindings.findChildViewById(view, i);
    if (dcaTextView1 != null) {
      i = ResourceIds.priceDetailsSecondText;
      DcaTextView dcaTextView2 = (DcaTextView)ViewBindings.findChildViewById(view, i);
      if (dcaTextView2 != null) {
        i = ResourceIds.priceDetailsThirdText;
        DcaTextView dcaTextView3 = (DcaTextView)ViewBindings.findChildViewById(view, i);
        if (dcaTextView3 != null) {
          i = ResourceIds.priceDetailsFourthText;
          DcaTextView dcaTextView4 = (DcaTextView)ViewBindings.findChildViewById(view, i);
          if (dcaTextView4 != null) {
            i = ResourceIds.priceDetailsFifthText;
            DcaTextView dcaTextView5 = (DcaTextView)ViewBindings.findChildViewById(view, i);
            if (dcaTextView5 != null)
              return new PriceDetailsBinding((MaterialCardView)view, dcaTextView1, dcaTextView2, dcaTextView3, dcaTextView4, dcaTextView5); 
          } 
        } 
      } 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static PriceDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it. With
    // false, parent may be null and only affects layout parameters.
    int i = ViewIds.priceDetails;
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

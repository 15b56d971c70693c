/*
 * Binds an order slider screen: a DcaOrderSliderList and two card views under a constraint-layout
 * root. inflate builds ViewIds.orderSlider and passes it to bind. bind finds the three children in
 * order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.list.horizontal.order.orderSlider.DcaOrderSliderList;

public final class OrderSliderBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaOrderSliderList orderSlider;

  /**
   * Holds the root view itself, not a child, so layout and getRoot return the same object.
   */
  public final ConstraintLayout layout;

  public final CardView cardOne;

  public final CardView cardTwo;

  private OrderSliderBinding(ConstraintLayout root, DcaOrderSliderList orderSlider,
      ConstraintLayout layout, CardView cardOne, CardView cardTwo) {
    this.root = root;
    this.orderSlider = orderSlider;
    this.layout = layout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static OrderSliderBinding bind(View rootView) {
    int id;
    missingId: {
      // ResourceIds.orderSlider here and ViewIds.orderSlider in inflate come from different
      // classes. This one names the child list; inflate passes the other to the inflater as the
      // layout.
      id = ResourceIds.orderSlider;
      DcaOrderSliderList orderSlider = ViewBindings.findChildViewById(rootView, id);
      if (orderSlider == null) {
        break missingId;
      }

      // There is no lookup and no id update here, so this step cannot trigger the missing-view
      // path. A rootView that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.sliderCardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.sliderCardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      return new OrderSliderBinding((ConstraintLayout) rootView, orderSlider, layout, cardOne,
          cardTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderSliderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ViewIds.orderSlider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Gives typed access to a card item made of a CardView root, two images, a LinearLayout container
 * and eight text views. bind looks up the eleven children in a fixed order, nesting each check
 * inside the previous one, and throws as soon as one is null. inflate creates the layout and
 * always goes through bind. The root is passed to the constructor twice, as rootView and as card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderItemBinding2 implements ViewBinding {
  private final CardView rootView;

  public final DcaImageView firstImage;

  public final DcaImageView secondImage;

  public final LinearLayout container;

  /**
   * Same object as the root returned by getRoot; the binding holds no separate card child.
   */
  public final CardView card;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  public final DcaTextView thirdText;

  public final DcaTextView fourthText;

  public final DcaTextView fifthText;

  public final DcaTextView sixthText;

  public final DcaTextView seventhText;

  public final DcaTextView eighthText;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private OrderItemBinding2(CardView rootView, DcaImageView firstImage, DcaImageView secondImage, LinearLayout container, CardView card, DcaTextView firstText, DcaTextView secondText, DcaTextView thirdText, DcaTextView fourthText, DcaTextView fifthText, DcaTextView sixthText, DcaTextView seventhText, DcaTextView eighthText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.card = card;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
  }

  public static OrderItemBinding2 bind(View view) {
    // i is reassigned before each lookup so that on failure it names the first id that was not
    // found. For example, if the first seven texts are found and orderItemEighthText is not, the
    // message names that id.
    int i = ResourceIds.orderItemFirstImage;
    DcaImageView dcaImageView1 = (DcaImageView)ViewBindings.findChildViewById(view, i);
    if (dcaImageView1 != null) {
      i = ResourceIds.orderItemSecondImage;
      DcaImageView dcaImageView2 = (DcaImageView)ViewBindings.findChildViewById(view, i);
      if (dcaImageView2 != null) {
        i = ResourceIds.orderItemContainer;
        LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
          // The root cast sits in the middle of the chain. A root that is not a CardView throws
          // ClassCastException here, but only once both images and the container were found;
          // earlier misses still give the NullPointerException.
          CardView cardView = (CardView)view;
          i = ResourceIds.orderItemFirstText;
          DcaTextView dcaTextView1 = (DcaTextView)ViewBindings.findChildViewById(view, i);
          if (dcaTextView1 != null) {
            i = ResourceIds.orderItemSecondText;
            DcaTextView dcaTextView2 = (DcaTextView)ViewBindings.findChildViewById(view, i);
            if (dcaTextView2 != null) {
              i = ResourceIds.orderItemThirdText;
              DcaTextView dcaTextView3 = (DcaTextView)ViewBindings.findChildViewById(view, i);
              if (dcaTextView3 != null) {
                i = ResourceIds.orderItemFourthText;
                DcaTextView dcaTextView4 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                if (dcaTextView4 != null) {
                  i = ResourceIds.orderItemFifthText;
                  DcaTextView dcaTextView5 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                  if (dcaTextView5 != null) {
                    i = ResourceIds.orderItemSixthText;
                    DcaTextView dcaTextView6 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                    if (dcaTextView6 != null) {
                      i = ResourceIds.orderItemSeventhText;
                      DcaTextView dcaTextView7 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                      if (dcaTextView7 != null) {
                        i = ResourceIds.orderItemEighthText;
                        DcaTextView dcaTextView8 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                        if (dcaTextView8 != null)
                          return new OrderItemBinding2(cardView, dcaImageView1, dcaImageView2, linearLayout, cardView, dcaTextView1, dcaTextView2, dcaTextView3, dcaTextView4, dcaTextView5, dcaTextView6, dcaTextView7, dcaTextView8); 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static OrderItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.orderItem2;
    // With attachToParent false, the returned view is the item root itself, and its LayoutParams
    // come from parent when parent is non-null; the optional addView then attaches it.
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public CardView getRoot() {
    return this.rootView;
  }
}

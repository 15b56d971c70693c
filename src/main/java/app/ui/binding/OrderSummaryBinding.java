/*
 * Collects fourteen children of a ConstraintLayout root: four nested ConstraintLayouts and ten
 * DcaTextView instances, one of them found under linkTextView. bind searches for them one by one
 * in declaration order, each step guarded by the success of the last. It either returns a fully
 * populated binding or throws naming the first id it cannot find. inflate produces the layout and
 * feeds it straight into bind, so both entry points enforce the same rule.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout firstLayout;

  public final ConstraintLayout secondLayout;

  public final ConstraintLayout thirdLayout;

  public final ConstraintLayout fourthLayout;

  public final DcaTextView firstText;

  /**
   * Typed as DcaTextView here even though it uses the linkTextView id that ScreenContentBinding
   * casts to DcaLinkTextView. The cast in bind throws ClassCastException if this layout's view
   * under that id is not a DcaTextView.
   */
  public final DcaTextView linkText;

  public final DcaTextView secondText;

  public final DcaTextView thirdText;

  public final DcaTextView fourthText;

  public final DcaTextView fifthText;

  public final DcaTextView sixthText;

  public final DcaTextView seventhText;

  public final DcaTextView eighthText;

  public final DcaTextView textView;

  /**
   * The parameter order matches the lookup order in bind, which passes its results positionally.
   * Swapping two same-typed arguments there would compile but bind the wrong views.
   */
  private OrderSummaryBinding(ConstraintLayout rootView, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout, DcaTextView firstText, DcaTextView linkText, DcaTextView secondText, DcaTextView thirdText, DcaTextView fourthText, DcaTextView fifthText, DcaTextView sixthText, DcaTextView seventhText, DcaTextView eighthText, DcaTextView textView) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstText = firstText;
    this.linkText = linkText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.textView = textView;
  }

  public static OrderSummaryBinding bind(View view) {
    // Layouts come first, then texts. A missing layout is reported even when texts are also
    // absent, because the search stops at the first null.
    int i = ResourceIds.orderSummaryFirstLayout;
    ConstraintLayout constraintLayout1 = (ConstraintLayout)ViewBindings.findChildViewById(view, i);
    if (constraintLayout1 != null) {
      i = ResourceIds.orderSummarySecondLayout;
      ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, i);
      if (constraintLayout2 != null) {
        i = ResourceIds.orderSummaryThirdLayout;
        ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(view, i);
        if (constraintLayout3 != null) {
          i = ResourceIds.orderSummaryFourthLayout;
          ConstraintLayout constraintLayout4 = (ConstraintLayout)ViewBindings.findChildViewById(view, i);
          if (constraintLayout4 != null) {
            i = ResourceIds.orderSummaryFirstText;
            DcaTextView dcaTextView1 = (DcaTextView)ViewBindings.findChildViewById(view, i);
            if (dcaTextView1 != null) {
              // This lookup sits between orderSummaryFirstText and orderSummarySecondText, so
              // dcaTextView2 becomes linkText and every later local name is offset by one:
              // dcaTextView3 is secondText, up to dcaTextView9, which is eighthText.
              i = ResourceIds.linkTextView;
              DcaTextView dcaTextView2 = (DcaTextView)ViewBindings.findChildViewById(view, i);
              if (dcaTextView2 != null) {
                i = ResourceIds.orderSummarySecondText;
                DcaTextView dcaTextView3 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                if (dcaTextView3 != null) {
                  i = ResourceIds.orderSummaryThirdText;
                  DcaTextView dcaTextView4 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                  if (dcaTextView4 != null) {
                    i = ResourceIds.orderSummaryFourthText;
                    DcaTextView dcaTextView5 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                    if (dcaTextView5 != null) {
                      i = ResourceIds.orderSummaryFifthText;
                      DcaTextView dcaTextView6 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                      if (dcaTextView6 != null) {
                        i = ResourceIds.orderSummarySixthText;
                        DcaTextView dcaTextView7 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                        if (dcaTextView7 != null) {
                          i = ResourceIds.orderSummarySeventhText;
                          DcaTextView dcaTextView8 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                          if (dcaTextView8 != null) {
                            i = ResourceIds.orderSummaryEighthText;
                            DcaTextView dcaTextView9 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                            if (dcaTextView9 != null) {
                              // This is the last id checked; reaching the constructor requires all
                              // fourteen lookups to have returned non-null.
                              i = ResourceIds.textView;
                              DcaTextView dcaTextView10 = (DcaTextView)ViewBindings.findChildViewById(view, i);
                              if (dcaTextView10 != null)
                                return new OrderSummaryBinding((ConstraintLayout)view, constraintLayout1, constraintLayout2, constraintLayout3, constraintLayout4, dcaTextView1, dcaTextView2, dcaTextView3, dcaTextView4, dcaTextView5, dcaTextView6, dcaTextView7, dcaTextView8, dcaTextView9, dcaTextView10); 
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
        } 
      } 
    } 
    // Runs for any null in the chain. With i at orderSummaryFourthLayout, for instance, the
    // message ends with that layout's resource name.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static OrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.orderSummary;
    // The new view is inflated detached and attached afterwards only on request, so getRoot is the
    // layout itself either way.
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

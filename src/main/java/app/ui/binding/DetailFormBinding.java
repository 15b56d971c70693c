/*
 * Binds a form layout with a ConstraintLayout root and exposes thirty-three of its descendant
 * views as typed public fields: an action text, a card, an inner content layout, eight row
 * containers, twenty text labels and two decorators. inflate builds the tree and hands it to bind.
 * bind resolves every child by resource ID in the order the fields are declared and builds the
 * binding only if each one is found. Otherwise it throws with the name of the first missing ID.
 * The fields are final and assigned once by the private constructor, so a binding is fixed to the
 * views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailFormBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so callers get the concrete type back from getRoot
   * without a cast.
   */
  private final ConstraintLayout root;
  
  public final DcaActionTextView actionText;
  
  public final MaterialCardView card;
  
  public final ConstraintLayout contentLayout;
  
  /**
   * The eight rows are LinearLayout containers. row3 is looked up under an ID that
   * LoyaltyCardBinding also uses for a different widget type, which works because each lookup
   * searches only beneath the view passed to bind.
   */
  public final LinearLayout row1;
  
  public final LinearLayout row2;
  
  public final LinearLayout row3;
  
  public final LinearLayout row4;
  
  public final LinearLayout row5;
  
  public final LinearLayout row6;
  
  public final LinearLayout row7;
  
  public final LinearLayout row8;
  
  /**
   * The twenty labels are all DcaTextView and numbered by position. The fifth, sixth and
   * eighteenth are found under IDs that TextCardBinding and LoyaltyCardBinding also use, so
   * renaming one of those IDs affects every layout that declares it.
   */
  public final DcaTextView firstLabel;
  
  public final DcaTextView secondLabel;
  
  public final DcaTextView thirdLabel;
  
  public final DcaTextView fourthLabel;
  
  public final DcaTextView fifthLabel;
  
  public final DcaTextView sixthLabel;
  
  public final DcaTextView seventhLabel;
  
  public final DcaTextView eighthLabel;
  
  public final DcaTextView ninthLabel;
  
  public final DcaTextView tenthLabel;
  
  public final DcaTextView eleventhLabel;
  
  public final DcaTextView twelfthLabel;
  
  public final DcaTextView thirteenthLabel;
  
  public final DcaTextView fourteenthLabel;
  
  public final DcaTextView fifteenthLabel;
  
  public final DcaTextView sixteenthLabel;
  
  public final DcaTextView seventeenthLabel;
  
  public final DcaTextView eighteenthLabel;
  
  public final DcaTextView nineteenthLabel;
  
  public final DcaTextView twentiethLabel;
  
  public final DcaViewDecorator firstDecorator;
  
  public final DcaViewDecorator secondDecorator;
  
  /**
   * Only reachable from bind, which passes views already checked for null. The arguments are
   * positional and many share a type, so swapping two labels here would compile but wire the wrong
   * views.
   */
  private DetailFormBinding(ConstraintLayout root, DcaActionTextView actionText, MaterialCardView card, ConstraintLayout contentLayout, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4, LinearLayout row5, LinearLayout row6, LinearLayout row7, LinearLayout row8, DcaTextView firstLabel, DcaTextView secondLabel, DcaTextView thirdLabel, DcaTextView fourthLabel, DcaTextView fifthLabel, DcaTextView sixthLabel, DcaTextView seventhLabel, DcaTextView eighthLabel, DcaTextView ninthLabel, DcaTextView tenthLabel, DcaTextView eleventhLabel, DcaTextView twelfthLabel, DcaTextView thirteenthLabel, DcaTextView fourteenthLabel, DcaTextView fifteenthLabel, DcaTextView sixteenthLabel, DcaTextView seventeenthLabel, DcaTextView eighteenthLabel, DcaTextView nineteenthLabel, DcaTextView twentiethLabel, DcaViewDecorator firstDecorator, DcaViewDecorator secondDecorator) {
    this.root = root;
    this.actionText = actionText;
    this.card = card;
    this.contentLayout = contentLayout;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.twelfthLabel = twelfthLabel;
    this.thirteenthLabel = thirteenthLabel;
    this.fourteenthLabel = fourteenthLabel;
    this.fifteenthLabel = fifteenthLabel;
    this.sixteenthLabel = sixteenthLabel;
    this.seventeenthLabel = seventeenthLabel;
    this.eighteenthLabel = eighteenthLabel;
    this.nineteenthLabel = nineteenthLabel;
    this.twentiethLabel = twentiethLabel;
    this.firstDecorator = firstDecorator;
    this.secondDecorator = secondDecorator;
  }
  
  /**
   * Runs thirty-three lookups, one per public field. Each success nests one level deeper, and the
   * constructor is reached only when all of them succeed. Any null drops straight out of every
   * enclosing block to the shared throw at the end, without checking the remaining IDs.
   */
  public static DetailFormBinding bind(View view) {
    // i carries the ID of the lookup in progress. Each later call assigns it inline before
    // searching, so when the chain breaks, i names the view that was not found rather than the
    // last one that was.
    int i = ResourceIds.detailAction;
    DcaActionTextView actionText = (DcaActionTextView)ViewBindings.findChildViewById(view, i);
    if (actionText != null) {
      MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, i = ResourceIds.detailCard);
      if (card != null) {
        ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailContent);
        if (contentLayout != null) {
          LinearLayout row1 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow1);
          if (row1 != null) {
            LinearLayout row2 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow2);
            if (row2 != null) {
              // row3 is resolved under pointsRow, not a detailRow name, and is cast to
              // LinearLayout. The view with that ID in this layout must therefore be a
              // LinearLayout, or the cast throws ClassCastException.
              LinearLayout row3 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.pointsRow);
              if (row3 != null) {
                LinearLayout row4 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow4);
                if (row4 != null) {
                  LinearLayout row5 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow5);
                  if (row5 != null) {
                    LinearLayout row6 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow6);
                    if (row6 != null) {
                      LinearLayout row7 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow7);
                      if (row7 != null) {
                        LinearLayout row8 = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.detailRow8);
                        if (row8 != null) {
                          DcaTextView firstLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel1);
                          if (firstLabel != null) {
                            DcaTextView secondLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel2);
                            if (secondLabel != null) {
                              DcaTextView thirdLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel3);
                              if (thirdLabel != null) {
                                DcaTextView fourthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel4);
                                if (fourthLabel != null) {
                                  // The fifth and sixth labels use the generic primaryText and
                                  // secondaryText IDs, the same pair TextCardBinding binds as its
                                  // title and subtitle.
                                  DcaTextView fifthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.primaryText);
                                  if (fifthLabel != null) {
                                    DcaTextView sixthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.secondaryText);
                                    if (sixthLabel != null) {
                                      DcaTextView seventhLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel7);
                                      if (seventhLabel != null) {
                                        DcaTextView eighthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel8);
                                        if (eighthLabel != null) {
                                          DcaTextView ninthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel9);
                                          if (ninthLabel != null) {
                                            DcaTextView tenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel10);
                                            if (tenthLabel != null) {
                                              DcaTextView eleventhLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel11);
                                              if (eleventhLabel != null) {
                                                DcaTextView twelfthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel12);
                                                if (twelfthLabel != null) {
                                                  DcaTextView thirteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel13);
                                                  if (thirteenthLabel != null) {
                                                    DcaTextView fourteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel14);
                                                    if (fourteenthLabel != null) {
                                                      DcaTextView fifteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel15);
                                                      if (fifteenthLabel != null) {
                                                        DcaTextView sixteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel16);
                                                        if (sixteenthLabel != null) {
                                                          DcaTextView seventeenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel17);
                                                          if (seventeenthLabel != null) {
                                                            // The eighteenth label uses noteText, which
                                                            // LoyaltyCardBinding binds as its note. Both expect
                                                            // a DcaTextView under that ID.
                                                            DcaTextView eighteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.noteText);
                                                            if (eighteenthLabel != null) {
                                                              DcaTextView nineteenthLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel19);
                                                              if (nineteenthLabel != null) {
                                                                DcaTextView twentiethLabel = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.detailLabel20);
                                                                if (twentiethLabel != null) {
                                                                  // The two decorators come last. A missing decorator
                                                                  // is reported only after all twenty labels have been
                                                                  // found.
                                                                  DcaViewDecorator firstDecorator = (DcaViewDecorator)ViewBindings.findChildViewById(view, i = ResourceIds.detailDecorator1);
                                                                  if (firstDecorator != null) {
                                                                    DcaViewDecorator secondDecorator = (DcaViewDecorator)ViewBindings.findChildViewById(view, i = ResourceIds.detailDecorator2);
                                                                    // Reached only when secondDecorator is non-null. The
                                                                    // root cast happens here, after all children, so a
                                                                    // non-ConstraintLayout root surfaces as
                                                                    // ClassCastException, not as a missing-view error.
                                                                    if (secondDecorator != null)
                                                                      return new DetailFormBinding((ConstraintLayout)view, actionText, card, contentLayout, row1, row2, row3, row4, row5, row6, row7, row8, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel, eighthLabel, ninthLabel, tenthLabel, eleventhLabel, twelfthLabel, thirteenthLabel, fourteenthLabel, fifteenthLabel, sixteenthLabel, seventeenthLabel, eighteenthLabel, nineteenthLabel, twentiethLabel, firstDecorator, secondDecorator); 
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
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached when any lookup returned null. getResourceName converts the numeric ID held in i
    // into its full resource name. For example, a missing ninth label reports detailLabel9.
    String resourceName = view.getResources().getResourceName(i);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflating with attachToRoot false makes inflate return the form's own root, which bind needs.
   * With true, the parent would be returned instead. The parent argument still lets the inflater
   * create matching layout params.
   */
  public static DetailFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(ViewIds.detailForm, parent, false);
    // Attaching happens before bind, so if bind throws, the incomplete view has already been added
    // to the parent. A true flag with a null parent fails on addView.
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  /**
   * Returns the same root instance on every call, the view bind received.
   */
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}

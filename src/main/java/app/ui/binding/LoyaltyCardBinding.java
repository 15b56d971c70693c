/*
 * Binds a loyalty card layout whose root is a CardView, exposing fourteen views as typed fields,
 * including a header, the card itself, a points row, a footer and three texts. inflate builds the
 * tree and calls bind. bind looks up each child by resource ID in a fixed order and returns a
 * binding only when every lookup succeeds. Otherwise it throws, naming the first missing ID. The
 * root view fills two slots, root and topCard, so both refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.loyalty.DcaLoyaltyPointsRow;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyCardBinding implements ViewBinding {
  /**
   * Private and typed as CardView. getRoot returns this same object, which is also stored in
   * topCard.
   */
  private final CardView root;
  
  public final LinearLayout header;
  
  public final DcaActionTextView actionText;
  
  /**
   * Not looked up by ID: bind passes the root view here, so topCard is the outer card, while
   * bottomCard is a separate child.
   */
  public final CardView topCard;
  
  public final CardView bottomCard;
  
  public final DcaImageView iconImage;
  
  public final DcaImageView badgeImage;
  
  public final ConstraintLayout contentLayout;
  
  public final DcaLoyaltyPointsRow pointsRow;
  
  public final LinearLayout footerLayout;
  
  public final DcaTextView footerText;
  
  public final LinearLayout sectionLayout;
  
  public final DcaTextView labelText;
  
  public final DcaTextView valueText;
  
  public final DcaTextView noteText;
  
  private LoyaltyCardBinding(CardView root, LinearLayout header, DcaActionTextView actionText, CardView topCard, CardView bottomCard, DcaImageView iconImage, DcaImageView badgeImage, ConstraintLayout contentLayout, DcaLoyaltyPointsRow pointsRow, LinearLayout footerLayout, DcaTextView footerText, LinearLayout sectionLayout, DcaTextView labelText, DcaTextView valueText, DcaTextView noteText) {
    this.root = root;
    this.header = header;
    this.actionText = actionText;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.pointsRow = pointsRow;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.sectionLayout = sectionLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }
  
  /**
   * The lookup order differs from the field order only in that the root is cast partway through.
   * The header and action text are checked first.
   */
  public static LoyaltyCardBinding bind(View view) {
    // i always holds the ID being looked up, so on failure it names the first view that was not
    // found. For example, a null badge lookup leaves i at loyaltyBadge.
    int i = ResourceIds.loyaltyHeader;
    LinearLayout header = (LinearLayout)ViewBindings.findChildViewById(view, i);
    if (header != null) {
      DcaActionTextView actionText = (DcaActionTextView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyAction);
      if (actionText != null) {
        // The root is cast here, before the remaining lookups, so a root that is not a CardView
        // throws ClassCastException even if later children would also be missing.
        CardView card = (CardView)view;
        CardView bottomCard = (CardView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyBottomCard);
        if (bottomCard != null) {
          DcaImageView iconImage = (DcaImageView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyIcon);
          if (iconImage != null) {
            DcaImageView badgeImage = (DcaImageView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyBadge);
            if (badgeImage != null) {
              ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyContent);
              if (contentLayout != null) {
                // Uses the shared pointsRow ID, which DetailFormBinding resolves as a
                // LinearLayout. Here the view under that ID must be a DcaLoyaltyPointsRow, and
                // each binding searches only its own tree.
                DcaLoyaltyPointsRow pointsRow = (DcaLoyaltyPointsRow)ViewBindings.findChildViewById(view, i = ResourceIds.pointsRow);
                if (pointsRow != null) {
                  LinearLayout footerLayout = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyFooter);
                  if (footerLayout != null) {
                    DcaTextView footerText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyFooterText);
                    if (footerText != null) {
                      LinearLayout sectionLayout = (LinearLayout)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltySection);
                      if (sectionLayout != null) {
                        DcaTextView labelText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyLabel);
                        if (labelText != null) {
                          DcaTextView valueText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.loyaltyValue);
                          if (valueText != null) {
                            // noteText is the same ID DetailFormBinding uses for its eighteenth
                            // label.
                            DcaTextView noteText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.noteText);
                            // card appears twice because it fills both the root parameter and the
                            // topCard parameter.
                            if (noteText != null)
                              return new LoyaltyCardBinding(card, header, actionText, card, bottomCard, iconImage, badgeImage, contentLayout, pointsRow, footerLayout, footerText, sectionLayout, labelText, valueText, noteText); 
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
    // Converts the failing numeric ID to its resource name so the exception identifies the missing
    // view.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflates with attachToRoot false so the returned view is the card root that bind casts, then
   * adds it to the parent only when asked. That step needs a non-null parent.
   */
  public static LoyaltyCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(ViewIds.loyaltyCardBinding, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  public CardView getRoot() {
    return this.root;
  }
}

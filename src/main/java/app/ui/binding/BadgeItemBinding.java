/*
 * Gives typed access to a badge, an image and a text view under a ConstraintLayout root, either by
 * inflating ViewIds.badgeItem or by binding a view that already exists. bind resolves the three
 * children in order and throws NullPointerException naming the first one it cannot find, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BadgeItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaBadgeView badge;

  public final DcaImageView image;

  public final DcaTextView text;

  private BadgeItemBinding(ConstraintLayout rootView, DcaBadgeView badge,
                           DcaImageView image, DcaTextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.image = image;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BadgeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root instead of the parent. A null parent
    // works only when attachToParent is false.
    View root = inflater.inflate(ViewIds.badgeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BadgeItemBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to that lookup, and the code after the
    // block turns it into a resource name. findChildViewById searches below the root, so the
    // root's own id never matches.
    missingId: {
      id = ResourceIds.badgeItemBadge;
      DcaBadgeView badge = (DcaBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.badgeItemImage;
      DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.itemText;
      DcaTextView text = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new BadgeItemBinding((ConstraintLayout) rootView, badge, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

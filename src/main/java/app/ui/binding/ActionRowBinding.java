/*
 * Holds typed references to the views of a row layout whose root is a LinearLayout, so callers
 * reach the action text, two images, an inner LinearLayout and three text views without repeated
 * lookups. inflate builds the view tree from ViewIds.actionRow and hands its root to bind. bind
 * looks up each required child by id in a fixed order, stops at the first one that is absent, and
 * throws with that id's resource name. Apart from the final references it was built with, the
 * binding keeps no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionRowBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts its argument to LinearLayout only after every child
   * has been found, so a root of another type fails with ClassCastException, not with the
   * missing-view error.
   */
  private final LinearLayout rootView;

  public final DcaActionTextView actionText;

  public final DcaImageView imageFirst;

  public final LinearLayout linearLayout;

  public final DcaImageView imageSecond;

  public final DcaTextView textFirst;

  public final DcaTextView textSecond;

  public final DcaTextView textThird;

  private ActionRowBinding(LinearLayout rootView,
      DcaActionTextView actionText, DcaImageView imageFirst,
      LinearLayout linearLayout, DcaImageView imageSecond,
      DcaTextView textFirst, DcaTextView textSecond,
      DcaTextView textThird) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.imageFirst = imageFirst;
    this.linearLayout = linearLayout;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent. The
    // parent, when given, still supplies layout params for that root, and attaching is done by
    // hand below. parent may be null only when attachToParent is false, since addView would
    // otherwise be called on null.
    View root = inflater.inflate(ViewIds.actionRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionRowBinding bind(View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // was not found. Because the checks run in this order, when several views are missing only the
    // earliest one is reported.
    missingId: {
      id = ResourceIds.actionRowActionText;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.actionRowImageFirst;
      DcaImageView imageFirst = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.actionRowLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionRowImageSecond;
      DcaImageView imageSecond = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // itemText is also looked up by BadgeItemBinding. The search covers only the views beneath
      // this rootView, so the shared id resolves to the text view inside this row.
      id = ResourceIds.itemText;
      DcaTextView textFirst = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.actionRowText;
      DcaTextView textSecond = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.commonText;
      DcaTextView textThird = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      return new ActionRowBinding((LinearLayout) rootView, actionText, imageFirst, linearLayout,
          imageSecond, textFirst, textSecond, textThird);
    }
    // Reached only through a break, so a layout with every child present never gets here. The
    // message carries the resource name rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

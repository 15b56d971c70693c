/*
 * Exposes typed views of an expandable section with a ConstraintLayout root: two action texts, a
 * decorator, an expandable layout, an inner LinearLayout, a RecyclerView and a text view. inflate
 * builds the tree from ViewIds.expandableSection and passes its root to bind. bind requires every
 * child, checks them in the order they are declared, and throws NullPointerException naming the
 * first id that is missing. A binding that is returned always has every field set to a view found
 * beneath the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableSectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found by actionTextFirst, which bind checks before every other id, so its absence is reported
   * ahead of any other missing view.
   */
  public final DcaActionTextView actionTextFirst;

  public final DcaActionTextView actionTextSecond;

  public final DcaViewDecorator decorator;

  public final DcaExpandableLayout expandableLayout;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  public final DcaTextView text;

  private ExpandableSectionBinding(ConstraintLayout rootView,
      DcaActionTextView actionTextFirst, DcaActionTextView actionTextSecond,
      DcaViewDecorator decorator, DcaExpandableLayout expandableLayout,
      LinearLayout linearLayout, RecyclerView recyclerView,
      DcaTextView text) {
    this.rootView = rootView;
    this.actionTextFirst = actionTextFirst;
    this.actionTextSecond = actionTextSecond;
    this.decorator = decorator;
    this.expandableLayout = expandableLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExpandableSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the section's own root, and attaching is
    // done by addView when requested. parent may be null only if attachToParent is false.
    View root = inflater.inflate(ViewIds.expandableSection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpandableSectionBinding bind(View rootView) {
    int id;
    // Every lookup records its id before searching, so the throw after this block names the view
    // that caused the break.
    missingId: {
      id = ResourceIds.actionTextFirst;
      DcaActionTextView actionTextFirst = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTextFirst == null) {
        break missingId;
      }

      id = ResourceIds.actionTextSecond;
      DcaActionTextView actionTextSecond = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionTextSecond == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout expandableLayout = (DcaExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      // sectionLinearLayout is this layout's own id for its inner LinearLayout. It is distinct
      // from the ids other bindings use for their LinearLayout fields.
      id = ResourceIds.sectionLinearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // text comes from the commonText id shared with other bindings. The search stays within this
      // root, so only this section's view can match.
      id = ResourceIds.commonText;
      DcaTextView text = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // actionTextFirst and actionTextSecond share a type, so their positions here decide which
      // field each view is stored in. The root must be a ConstraintLayout or the cast throws.
      return new ExpandableSectionBinding((ConstraintLayout) rootView, actionTextFirst,
          actionTextSecond, decorator, expandableLayout, linearLayout, recyclerView, text);
    }
    // Only reached after a break. The id's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

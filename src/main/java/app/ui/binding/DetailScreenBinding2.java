/*
 * Binds a screen layout with a ConstraintLayout root to typed fields for a decorator, a
 * RecyclerView and four text views. inflate produces the tree from ViewIds.detailScreen and
 * forwards its root to bind. bind searches the root's descendants for each id in turn and throws
 * NullPointerException with the resource name of the first id it fails to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaViewDecorator decorator;

  public final RecyclerView recyclerView;

  public final DcaTextView textFirst;

  public final DcaTextView textSecond;

  public final DcaTextView textThird;

  public final DcaTextView textFourth;

  private DetailScreenBinding2(ConstraintLayout rootView,
      DcaViewDecorator decorator, RecyclerView recyclerView,
      DcaTextView textFirst, DcaTextView textSecond,
      DcaTextView textThird, DcaTextView textFourth) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DetailScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false so that the call returns this layout's root rather than the parent. A
    // non-null parent is required when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(ViewIds.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailScreenBinding2 bind(View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it naming the first
    // view that was not found.
    missingId: {
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.detailTextFirst;
      DcaTextView textFirst = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.detailTextSecond;
      DcaTextView textSecond = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.detailTextThird;
      DcaTextView textThird = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // textFourth uses the shared commonText id rather than a detail-specific one. Because the
      // lookup is limited to this root, a commonText view in another inflated layout is never
      // returned.
      id = ResourceIds.commonText;
      DcaTextView textFourth = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The four DcaTextView arguments share a type, so their order here alone decides which field
      // each view lands in. The root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DetailScreenBinding2((ConstraintLayout) rootView, decorator, recyclerView,
          textFirst, textSecond, textThird, textFourth);
    }
    // Only a break leads here. The resource name of the saved id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

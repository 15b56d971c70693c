/*
 * Binds a list screen with a ConstraintLayout root to a decorator, an image button, an inner
 * ConstraintLayout, a RecyclerView and a text view. inflate builds the tree from
 * ViewIds.listScreen2 and passes its root to bind. bind looks up every child in order and throws
 * NullPointerException with the resource name of the first id it cannot find, so a returned
 * binding has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaViewDecorator decorator;

  public final DcaImageButton imageButton;

  /**
   * A separate view found under the listLayout id beneath the root. Unlike in
   * ImageTextItemBinding, it is not the root itself.
   */
  public final ConstraintLayout layout;

  public final RecyclerView recyclerView;

  public final DcaTextView text;

  private ListScreenBinding2(ConstraintLayout rootView,
      DcaViewDecorator decorator, DcaImageButton imageButton,
      ConstraintLayout layout, RecyclerView recyclerView,
      DcaTextView text) {
    this.rootView = rootView;
    this.decorator = decorator;
    this.imageButton = imageButton;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent, and addView attaches it when
    // requested. A null parent is accepted only when attachToParent is false.
    View root = inflater.inflate(ViewIds.listScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding2 bind(View rootView) {
    int id;
    // id is overwritten before each search, so when a lookup returns null and breaks, id
    // identifies that view for the message below.
    missingId: {
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.listImageButton;
      DcaImageButton imageButton = (DcaImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.listLayout;
      // A view under listLayout that is not a ConstraintLayout throws ClassCastException here
      // rather than taking the missing-view path.
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.commonText;
      DcaTextView text = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another type therefore
      // fails with ClassCastException at this point.
      return new ListScreenBinding2((ConstraintLayout) rootView, decorator, imageButton, layout,
          recyclerView, text);
    }
    // Only a break leads here. getResourceName turns the saved id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

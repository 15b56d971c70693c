/*
 * Holds typed references to four children of a ConstraintLayout root: an image, a RecyclerView, a
 * text view and an inner ConstraintLayout. bind checks them in that order and stops at the first
 * one it cannot find. inflate inflates the layout and hands the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaImageView image;

  public final RecyclerView recyclerView;

  public final DcaTextView textView;

  /**
   * Separate from rootView: this is a child found by headerListLayout, not the root itself.
   */
  public final ConstraintLayout innerLayout;

  private HeaderListBinding(ConstraintLayout rootView, DcaImageView image, RecyclerView recyclerView, DcaTextView textView, ConstraintLayout innerLayout) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.innerLayout = innerLayout;
  }

  /**
   * Each lookup runs only if every earlier one succeeded. A null at any step falls through to the
   * exception, which reports the id in i at that point, for example headerListLayout when only the
   * inner layout is absent.
   */
  public static HeaderListBinding bind(View view) {
    int i = ResourceIds.headerListImage;
    DcaImageView dcaImageView = (DcaImageView)ViewBindings.findChildViewById(view, i);
    if (dcaImageView != null) {
      i = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, i);
      if (recyclerView != null) {
        i = ResourceIds.textView;
        DcaTextView dcaTextView = (DcaTextView)ViewBindings.findChildViewById(view, i);
        if (dcaTextView != null) {
          i = ResourceIds.headerListLayout;
          ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, i);
          if (constraintLayout != null)
            return new HeaderListBinding((ConstraintLayout)view, dcaImageView, recyclerView, dcaTextView, constraintLayout); 
        } 
      } 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  /**
   * The returned binding's getRoot is the inflated view, not parent, whether or not the view was
   * attached.
   */
  public static HeaderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.headerList;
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

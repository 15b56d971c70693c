/*
 * Binds a LinearLayout root to a RelativeLayout container, an image, a text view and a
 * RecyclerView, which bind looks up in that order. inflate creates the layout detached, optionally
 * adds it to parent and then calls bind. A layout lacking any of the four children throws rather
 * than yielding a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout container;

  public final DcaImageView image;

  public final DcaTextView text;

  public final RecyclerView recyclerView;

  private ListScreenBinding(LinearLayout rootView, RelativeLayout container, DcaImageView image, DcaTextView text, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.text = text;
    this.recyclerView = recyclerView;
  }

  /**
   * view must be a LinearLayout. The cast runs only after all four children are found, so an
   * absent child is reported before a wrong root type.
   */
  public static ListScreenBinding bind(View view) {
    int i = ResourceIds.listScreenContainer;
    RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(view, i);
    if (relativeLayout != null) {
      i = ResourceIds.listScreenImage;
      DcaImageView dcaImageView = (DcaImageView)ViewBindings.findChildViewById(view, i);
      if (dcaImageView != null) {
        i = ResourceIds.listScreenText;
        DcaTextView dcaTextView = (DcaTextView)ViewBindings.findChildViewById(view, i);
        if (dcaTextView != null) {
          // This id is also used by HeaderListBinding; the lookup searches only within view, so
          // only this layout's list is bound.
          i = ResourceIds.recyclerView;
          RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, i);
          if (recyclerView != null)
            return new ListScreenBinding((LinearLayout)view, relativeLayout, dcaImageView, dcaTextView, recyclerView); 
        } 
      } 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.listScreen;
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}

/*
 * Binds a layout holding an image button, a recycler view and a text view under a
 * constraint-layout root. inflate creates ViewIds.imageButtonList and then defers to bind. bind
 * searches for the three children in order and throws on the first one missing, naming it by its
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ImageButtonListBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaImageButton button;

  public final RecyclerView list;

  public final DcaTextView text;

  private ImageButtonListBinding(ConstraintLayout root, DcaImageButton button, RecyclerView list,
      DcaTextView text) {
    this.root = root;
    this.button = button;
    this.list = list;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageButtonListBinding bind(View rootView) {
    int id;
    // Reaching the end of the block means all three views were found. Any break carries id to the
    // throw; for example, id equals ResourceIds.recyclerView when the button exists but the list
    // does not.
    missingId: {
      id = ResourceIds.imageButton;
      DcaImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageButtonListBinding((ConstraintLayout) rootView, button, list, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that handle layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ViewIds.imageButtonList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a panel layout with a recycler view and two text views under a constraint-layout root.
 * inflate builds ViewIds.recyclerPanel and delegates to bind. bind takes the root itself as
 * layout, then looks up panel, list and both texts in order, throwing on the first one missing.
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
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class RecyclerPanelBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Same object as the root; panel is the child found by ResourceIds.recyclerPanel.
   */
  public final ConstraintLayout layout;

  public final ConstraintLayout panel;

  public final RecyclerView list;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  private RecyclerPanelBinding2(ConstraintLayout root, ConstraintLayout layout,
      ConstraintLayout panel, RecyclerView list, DcaTextView firstText,
      DcaTextView secondText) {
    this.root = root;
    this.layout = layout;
    this.panel = panel;
    this.list = list;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static RecyclerPanelBinding2 bind(View rootView) {
    int id;
    missingId: {
      // This cast comes before any id assignment and needs no lookup. If rootView is not a
      // ConstraintLayout, it throws ClassCastException rather than the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.recyclerPanel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.panelFirstText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText uses the shared ResourceIds.textView while firstText has its own ID. If both
      // are missing, only ResourceIds.panelFirstText is reported.
      id = ResourceIds.textView;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new RecyclerPanelBinding2((ConstraintLayout) rootView, layout, panel, list, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecyclerPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // ViewIds.recyclerPanel is the inflated layout, while ResourceIds.recyclerPanel in bind names
    // the child panel inside it.
    View root = inflater.inflate(ViewIds.recyclerPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

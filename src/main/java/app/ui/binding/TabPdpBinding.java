/*
 * Binds the tab_pdp layout, a ConstraintLayout root with a single DcaTabPdp child. inflate creates
 * the tree without attaching it, adds it to parent when attachToParent is true, and calls bind.
 * bind looks up tab_pdp_view below the root and either returns the holder or throws a
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.tab.DcaTabPdp;
import app.R;

public final class TabPdpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaTabPdp tabPdp;

  private TabPdpBinding(@NonNull ConstraintLayout rootView, @NonNull DcaTabPdp tabPdp) {
    this.rootView = rootView;
    this.tabPdp = tabPdp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPdpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPdpBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit: a null result always leads to the
    // exception for R.id.tab_pdp_view.
    missingId: {
      id = R.id.tab_pdp_view;
      DcaTabPdp tabPdp = ViewBindings.findChildViewById(rootView, id);
      if (tabPdp == null) {
        break missingId;
      }

      return new TabPdpBinding((ConstraintLayout) rootView, tabPdp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

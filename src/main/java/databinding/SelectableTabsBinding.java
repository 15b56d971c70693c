/*
 * Wraps a tabs layout: inflate builds it, and bind finds its one required DcaTab below a
 * LinearLayout root and stores both in final fields. A missing tab ends bind with a
 * NullPointerException naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.tab.DcaTab;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.selectableTabs layout: a single tab strip.
 */
public final class SelectableTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named tabLayout but typed DcaTab; bind assigns the lookup result to this type, so the view
   * under that id must be a DcaTab.
   */
  @NonNull
  public final DcaTab tabLayout;

  private SelectableTabsBinding(@NonNull LinearLayout rootView,
      @NonNull DcaTab tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.selectableTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTabsBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the block either returns the binding or breaks with id still on tabLayout
    // for the message.
    missingId: {
      id = ResourceIds.tabLayout;
      DcaTab tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new SelectableTabsBinding((LinearLayout) rootView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

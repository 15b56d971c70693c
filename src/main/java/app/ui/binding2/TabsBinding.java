/*
 * Binds the tabs layout, rooted at a LinearLayout, to clickable tabs, two text views and a
 * ViewPager2. inflate creates the layout and calls bind. bind finds the four children by id in
 * order and throws a NullPointerException naming the first missing one. Callers then reach the
 * tabs and pager through the fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralralor.dca.uipack.components.tabs.DcaClickableTabs;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;

public final class TabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DcaClickableTabs tabs;

  /**
   * Read from R.id.title, not from an id matching the field name.
   */
  @NonNull
  public final DcaTextView primaryText;

  /**
   * Read from R.id.secondary_text.
   */
  @NonNull
  public final DcaTextView secondaryText;

  @NonNull
  public final ViewPager2 pager;

  private TabsBinding(@NonNull LinearLayout rootView, @NonNull DcaClickableTabs tabs,
      @NonNull DcaTextView primaryText, @NonNull DcaTextView secondaryText,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. The optional add below needs a non-null parent.
    View root = inflater.inflate(R.layout.tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss. If R.id.pager is absent, tabs, primaryText and
      // secondaryText were found, and id ends at R.id.pager for the message.
      id = R.id.main_tabs;
      DcaClickableTabs tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      DcaTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new TabsBinding((LinearLayout) rootView, tabs, primaryText, secondaryText, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

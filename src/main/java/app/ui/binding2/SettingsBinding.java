/*
 * Binds the settings layout, rooted at a RelativeLayout, to an action text view, a setting list
 * and a footer text view. inflate builds the layout and calls bind. bind resolves the three
 * children in order and throws a NullPointerException with the first missing id's name, so callers
 * can use all three fields without null checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.vertical.setting.DcaSettingList;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Read from R.id.action_text.
   */
  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaSettingList settings;

  @NonNull
  public final DcaTextView footer;

  private SettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaSettingList settings,
      @NonNull DcaTextView footer) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.settings = settings;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. It is attached below when requested, and a null
    // parent at that point throws.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id holding the failed lookup. For example, a missing footer leaves
    // id at R.id.footer after actionText and settings were found.
    missingId: {
      id = R.id.action_text;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.settings;
      DcaSettingList settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.footer;
      DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException.
      return new SettingsBinding((RelativeLayout) rootView, actionText, settings, footer);
    }
    // Turns the numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ViewIds.switchRow layout, a LinearLayout root holding an icon, a switch, an inner
 * ConstraintLayout and four text views. inflate creates the tree and hands it to bind. bind looks
 * up the seven children by id in field order and wraps them in a holder whose public fields are
 * final and non-null. The first child not found ends the lookup with a NullPointerException that
 * names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.checkbox.DcaDefaultSwitch;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class SwitchRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final DcaImageView icon;

  public final DcaDefaultSwitch toggle;

  /**
   * A nested ConstraintLayout from switchLayout, distinct from the LinearLayout that getRoot
   * returns.
   */
  public final ConstraintLayout layout;

  public final DcaTextView titleText;

  public final DcaTextView subtitleText;

  public final DcaTextView valueText;

  /**
   * Filled from the shared titleText id, while the titleText field comes from switchTitleText.
   */
  public final DcaTextView hintText;

  private SwitchRowBinding(LinearLayout rootView, DcaImageView icon,
      DcaDefaultSwitch toggle, ConstraintLayout layout,
      DcaTextView titleText, DcaTextView subtitleText,
      DcaTextView valueText, DcaTextView hintText) {
    this.rootView = rootView;
    this.icon = icon;
    this.toggle = toggle;
    this.layout = layout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater use the parent's layout
    // parameters. Adding happens below only when requested, and it needs a non-null parent.
    View root = inflater.inflate(ViewIds.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchRowBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.switchIcon;
      DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.toggle;
      DcaDefaultSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.switchLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.switchTitleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.switchSubtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      DcaTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // hintText is checked last, so a row missing only titleText fails after all six other views
      // were found, and the message then names titleText.
      id = ResourceIds.titleText;
      DcaTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws a ClassCastException rather
      // than producing the missing-view message.
      return new SwitchRowBinding((LinearLayout) rootView, icon, toggle, layout, titleText,
          subtitleText, valueText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a ConstraintLayout row that combines a text input, an icon and a radio button. inflate
 * creates the row from ViewIds.editTextRadio, and bind finds the three children, failing with a
 * NullPointerException that names the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;

public final class EditTextRadioBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText input;

  /**
   * Filled from ResourceIds.optionIcon.
   */
  public final DcaImageView icon;

  public final AppCompatRadioButton radioButton;

  private EditTextRadioBinding(ConstraintLayout rootView, EditText input,
      DcaImageView icon, AppCompatRadioButton radioButton) {
    this.rootView = rootView;
    this.input = input;
    this.icon = icon;
    this.radioButton = radioButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EditTextRadioBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used here only for layout parameters. The view is added in the next step, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ViewIds.editTextRadio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditTextRadioBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.optionIcon;
      DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Reached only when input, icon and radio button were all found. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new EditTextRadioBinding((ConstraintLayout) rootView, input, icon, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

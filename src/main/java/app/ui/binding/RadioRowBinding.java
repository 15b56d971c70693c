/*
 * Binds a radio-choice row layout whose root is a ConstraintLayout and exposes seven typed
 * children, among them an image, a radio button, a decorator, a spacer and three texts. inflate
 * builds the tree and passes it to bind. bind looks up each child by resource ID in order and
 * returns the binding only when all are found. Otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.space.DcaSpaceView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioRowBinding implements ViewBinding {
  private final ConstraintLayout root;
  
  public final DcaImageView image;
  
  /**
   * A plain AppCompatRadioButton. Nothing in this class groups it with other rows, so any
   * single-selection behaviour must be handled by the caller.
   */
  public final AppCompatRadioButton radioButton;
  
  public final DcaViewDecorator decorator;
  
  public final DcaSpaceView space;
  
  public final DcaTextView titleText;
  
  public final DcaTextView subtitleText;
  
  public final DcaTextView detailText;
  
  private RadioRowBinding(ConstraintLayout root, DcaImageView image, AppCompatRadioButton radioButton, DcaViewDecorator decorator, DcaSpaceView space, DcaTextView titleText, DcaTextView subtitleText, DcaTextView detailText) {
    this.root = root;
    this.image = image;
    this.radioButton = radioButton;
    this.decorator = decorator;
    this.space = space;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }
  
  /**
   * Every child is required. The first null ends the search and skips the remaining lookups.
   */
  public static RadioRowBinding bind(View view) {
    // i is reassigned inline before each lookup, so after a failure it holds the missing view's
    // ID. For example, a missing spacer leaves i at radioRowSpace.
    int i = ResourceIds.radioRowImage;
    DcaImageView image = (DcaImageView)ViewBindings.findChildViewById(view, i);
    if (image != null) {
      AppCompatRadioButton radioButton = (AppCompatRadioButton)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowButton);
      if (radioButton != null) {
        DcaViewDecorator decorator = (DcaViewDecorator)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowDecorator);
        if (decorator != null) {
          DcaSpaceView space = (DcaSpaceView)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowSpace);
          if (space != null) {
            DcaTextView titleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowTitle);
            if (titleText != null) {
              DcaTextView subtitleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowSubtitle);
              if (subtitleText != null) {
                DcaTextView detailText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.radioRowDetail);
                // The root is cast to ConstraintLayout only after the detail text is found, so a
                // root of another type throws ClassCastException rather than the missing-view
                // error.
                if (detailText != null)
                  return new RadioRowBinding((ConstraintLayout)view, image, radioButton, decorator, space, titleText, subtitleText, detailText); 
              } 
            } 
          } 
        } 
      } 
    } 
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflating without attaching returns the row's own root for bind. The optional addView happens
   * before bind and needs a non-null parent.
   */
  public static RadioRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(ViewIds.radioRow, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}

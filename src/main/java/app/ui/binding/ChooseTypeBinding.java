/*
 * Gives typed access to eight views inside one inflated layout whose root is a LinearLayout: an
 * action text, three choice widgets, an image, a list and two text lines. inflate builds the view
 * tree and passes it to bind. bind looks up each child by resource ID in a fixed order and either
 * returns a binding holding all of them or throws, naming the first ID that was not found. Every
 * field is final and set only by the private constructor, so a binding keeps pointing at the same
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.chooseType.DcaChooseType;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseTypeBinding implements ViewBinding {
  private final LinearLayout root;
  
  public final DcaActionTextView actionText;
  
  public final DcaChooseType typeOne;
  
  public final DcaImageView image;
  
  public final DcaChooseType typeTwo;
  
  public final DcaChooseType typeThree;
  
  public final RecyclerView recycler;
  
  public final DcaTextView titleText;
  
  public final DcaTextView subtitleText;
  
  private ChooseTypeBinding(LinearLayout root, DcaActionTextView actionText, DcaChooseType typeOne, DcaImageView image, DcaChooseType typeTwo, DcaChooseType typeThree, RecyclerView recycler, DcaTextView titleText, DcaTextView subtitleText) {
    this.root = root;
    this.actionText = actionText;
    this.typeOne = typeOne;
    this.image = image;
    this.typeTwo = typeTwo;
    this.typeThree = typeThree;
    this.recycler = recycler;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  
  /**
   * Every listed child is required, so one missing ID fails the whole bind and no partial binding
   * is returned.
   */
  public static ChooseTypeBinding bind(View view) {
    // i is reassigned before each lookup, so when the nested checks fall through it holds the ID
    // that failed. For example, if the image lookup returns null, i equals chooseTypeImage and the
    // error names that resource.
    int i = ResourceIds.chooseTypeAction;
    DcaActionTextView actionText = (DcaActionTextView)ViewBindings.findChildViewById(view, i);
    if (actionText != null) {
      DcaChooseType typeOne = (DcaChooseType)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeFirst);
      if (typeOne != null) {
        DcaImageView image = (DcaImageView)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeImage);
        if (image != null) {
          DcaChooseType typeTwo = (DcaChooseType)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeSecond);
          if (typeTwo != null) {
            DcaChooseType typeThree = (DcaChooseType)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeThird);
            if (typeThree != null) {
              RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeList);
              if (recycler != null) {
                DcaTextView titleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeTitle);
                if (titleText != null) {
                  DcaTextView subtitleText = (DcaTextView)ViewBindings.findChildViewById(view, i = ResourceIds.chooseTypeSubtitle);
                  // The root is cast only after all children are found, so a root of another type
                  // fails with ClassCastException rather than the missing-view message.
                  if (subtitleText != null)
                    return new ChooseTypeBinding((LinearLayout)view, actionText, typeOne, image, typeTwo, typeThree, recycler, titleText, subtitleText); 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName turns the numeric ID into its full resource name so the error message is
    // readable.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflating with attachToRoot false makes inflate return the layout's own root, which bind then
   * casts, while the parent still supplies layout params. When attachToParent is true, the view is
   * added by hand, which needs a non-null parent.
   */
  public static ChooseTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(ViewIds.chooseType, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  public LinearLayout getRoot() {
    return this.root;
  }
}

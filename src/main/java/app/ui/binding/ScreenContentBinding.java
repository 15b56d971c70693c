/*
 * Gives typed access to eight children of a ConstraintLayout root: a switch, a view decorator, two
 * images, a LinearLayout container, a RecyclerView, a link text view and a text view. bind
 * resolves them in that order with nested null checks and throws a NullPointerException naming the
 * first id it cannot find. inflate builds the layout and runs bind, so a binding never exists with
 * a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.checkbox.DcaDefaultSwitch;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaLinkTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DcaDefaultSwitch defaultSwitch;

  public final DcaViewDecorator decorator;

  public final DcaImageView firstImage;

  public final DcaImageView secondImage;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  /**
   * Found under the shared linkTextView id and cast to DcaLinkTextView, so this layout's view
   * under that id must be of that class or bind fails with ClassCastException.
   */
  public final DcaLinkTextView linkText;

  public final DcaTextView textView;

  private ScreenContentBinding(ConstraintLayout rootView, DcaDefaultSwitch defaultSwitch, DcaViewDecorator decorator, DcaImageView firstImage, DcaImageView secondImage, LinearLayout container, RecyclerView recyclerView, DcaLinkTextView linkText, DcaTextView textView) {
    this.rootView = rootView;
    this.defaultSwitch = defaultSwitch;
    this.decorator = decorator;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.recyclerView = recyclerView;
    this.linkText = linkText;
    this.textView = textView;
  }

  public static ScreenContentBinding bind(View view) {
    // Order matters only for the error: if both the decorator and the list are absent, i stops at
    // screenContentDecorator, and that is the id reported.
    int i = ResourceIds.screenContentSwitch;
    DcaDefaultSwitch dcaDefaultSwitch = (DcaDefaultSwitch)ViewBindings.findChildViewById(view, i);
    if (dcaDefaultSwitch != null) {
      i = ResourceIds.screenContentDecorator;
      DcaViewDecorator dcaViewDecorator = (DcaViewDecorator)ViewBindings.findChildViewById(view, i);
      if (dcaViewDecorator != null) {
        i = ResourceIds.screenContentFirstImage;
        DcaImageView dcaImageView1 = (DcaImageView)ViewBindings.findChildViewById(view, i);
        if (dcaImageView1 != null) {
          i = ResourceIds.screenContentSecondImage;
          DcaImageView dcaImageView2 = (DcaImageView)ViewBindings.findChildViewById(view, i);
          if (dcaImageView2 != null) {
            i = ResourceIds.screenContentContainer;
            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
              // Uses screenContentList, not the recyclerView id that HeaderListBinding and
              // ListScreenBinding look up.
              i = ResourceIds.screenContentList;
              RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, i);
              if (recyclerView != null) {
                i = ResourceIds.linkTextView;
                DcaLinkTextView dcaLinkTextView = (DcaLinkTextView)ViewBindings.findChildViewById(view, i);
                if (dcaLinkTextView != null) {
                  i = ResourceIds.textView;
                  DcaTextView dcaTextView = (DcaTextView)ViewBindings.findChildViewById(view, i);
                  if (dcaTextView != null)
                    return new ScreenContentBinding((ConstraintLayout)view, dcaDefaultSwitch, dcaViewDecorator, dcaImageView1, dcaImageView2, linearLayout, recyclerView, dcaLinkTextView, dcaTextView); 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // i holds the failed id at this point; getResourceName turns it into a readable name, and
    // concat appends that name to the fixed prefix.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  public static ScreenContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    int i = ViewIds.screenContent;
    // A null parent is accepted when attachToParent is false. When it is true, addView is called
    // on parent, so parent must exist.
    View view = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}

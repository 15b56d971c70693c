/*
 * Collects typed references to the twelve required children of a checkout form under a
 * ConstraintLayout root, including pickers for type, date and delivery location, an expandable
 * section and a scroll view. inflate creates the tree from ViewIds.checkoutForm and passes its
 * root to bind. bind fetches each child in a fixed order and aborts with NullPointerException at
 * the first id that has no match. Callers therefore get either a binding whose fields are all
 * non-null or an exception, never a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutFormBinding implements ViewBinding {
  /**
   * Root of the form. bind casts its argument to ConstraintLayout only after all twelve lookups
   * succeed, so a wrong root type surfaces as ClassCastException instead of the missing-view
   * error.
   */
  private final ConstraintLayout rootView;

  public final DcaButton button;

  public final DcaChooseType chooseTypeFirst;

  public final DcaChooseType chooseTypeSecond;

  public final SingleDateAndTimePicker datePicker;

  public final DcaViewDecorator decorator;

  public final DcaDeliveryLocationPicker locationPicker;

  public final DcaExpandableLayout expandableLayout;

  public final DcaImageView image;

  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final DcaTextView textFirst;

  public final DcaTextView textSecond;

  private CheckoutFormBinding(ConstraintLayout rootView, DcaButton button,
      DcaChooseType chooseTypeFirst, DcaChooseType chooseTypeSecond,
      SingleDateAndTimePicker datePicker, DcaViewDecorator decorator,
      DcaDeliveryLocationPicker locationPicker,
      DcaExpandableLayout expandableLayout, DcaImageView image,
      LinearLayout contentLayout, NestedScrollView scrollView,
      DcaTextView textFirst, DcaTextView textSecond) {
    this.rootView = rootView;
    this.button = button;
    this.chooseTypeFirst = chooseTypeFirst;
    this.chooseTypeSecond = chooseTypeSecond;
    this.datePicker = datePicker;
    this.decorator = decorator;
    this.locationPicker = locationPicker;
    this.expandableLayout = expandableLayout;
    this.image = image;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckoutFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the form's own root rather than the parent, and addView
    // below attaches it when requested. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ViewIds.checkoutForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckoutFormBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view. With several
    // views missing, only the one looked up earliest in this sequence is reported.
    missingId: {
      id = ResourceIds.checkoutButton;
      DcaButton button = (DcaButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.chooseTypeFirst;
      DcaChooseType chooseTypeFirst = (DcaChooseType) ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeFirst == null) {
        break missingId;
      }

      id = ResourceIds.chooseTypeSecond;
      DcaChooseType chooseTypeSecond = (DcaChooseType) ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeSecond == null) {
        break missingId;
      }

      id = ResourceIds.datePicker;
      // The cast requires the view under this id to be a SingleDateAndTimePicker. A view of
      // another type under the same id throws ClassCastException here instead of taking the
      // missing-view path.
      SingleDateAndTimePicker datePicker = (SingleDateAndTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // ResourceIds.decorator is also used by DetailScreenBinding2, ExpandableSectionBinding and
      // ListScreenBinding2. Each search is confined to its own root, so the bindings never pick up
      // one another's views.
      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.locationPicker;
      DcaDeliveryLocationPicker locationPicker = (DcaDeliveryLocationPicker) ViewBindings.findChildViewById(rootView, id);
      if (locationPicker == null) {
        break missingId;
      }

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout expandableLayout = (DcaExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ResourceIds.checkoutImage;
      DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // contentLayout and scrollView are each looked up from the root, not one inside the other.
      // Either may sit at any depth below the root and still be found.
      id = ResourceIds.checkoutContent;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.checkoutTextFirst;
      DcaTextView textFirst = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.checkoutTextSecond;
      DcaTextView textSecond = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The two DcaChooseType
      // values and the two DcaTextView values share a type, so swapping either pair would still
      // compile but would fill the wrong fields.
      return new CheckoutFormBinding((ConstraintLayout) rootView, button, chooseTypeFirst,
          chooseTypeSecond, datePicker, decorator, locationPicker, expandableLayout, image,
          contentLayout, scrollView, textFirst, textSecond);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:type/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

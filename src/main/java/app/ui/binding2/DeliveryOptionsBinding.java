/*
 * Holds typed references to the fifteen required child views of the delivery options layout so
 * callers can reach them without repeated lookups. Instances come only from bind, which searches a
 * given root for every child in a fixed order, casts each one, and throws on the first one it
 * cannot find. inflateAttached inflates LayoutIdConstants.deliveryOptionsLayout and then hands the
 * new root to bind. The root must be a ConstraintLayout, and getRoot returns that same object.
 * Every reference is final and set once, so it points at the view that bind found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker;
import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliveryOptionsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which ViewBinding requires; callers attach or
   * display the whole tree through it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Shares its type with secondChooseType; only the ids firstChooseTypeId and secondChooseTypeId
   * tell them apart, so swapping those ids in the layout would swap the two fields without any
   * error.
   */
  @NonNull
  public final DcaChooseType firstChooseType;

  @NonNull
  public final DcaChooseType secondChooseType;

  @NonNull
  public final SingleDateAndTimePicker dateTimePicker;

  @NonNull
  public final DcaViewDecorator viewDecorator;

  @NonNull
  public final DcaDeliveryLocationPicker deliveryLocationPicker;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final DcaExpandableLayout expandableLayout;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  /**
   * Private, so bind is the only path to an instance, and bind has already checked that each
   * argument is non-null; the constructor stores the references without checking them again.
   */
  private DeliveryOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull DcaButton button,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DcaChooseType firstChooseType,
      @NonNull DcaChooseType secondChooseType, @NonNull SingleDateAndTimePicker dateTimePicker,
      @NonNull DcaViewDecorator viewDecorator,
      @NonNull DcaDeliveryLocationPicker deliveryLocationPicker,
      @NonNull LinearLayout linearContainer, @NonNull DcaExpandableLayout expandableLayout,
      @NonNull DcaImageView imageView, @NonNull LinearLayout bottomContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar,
      @NonNull DcaTextView titleText, @NonNull DcaTextView subtitleText) {
    this.rootView = rootView;
    this.button = button;
    this.coordinatorLayout = coordinatorLayout;
    this.firstChooseType = firstChooseType;
    this.secondChooseType = secondChooseType;
    this.dateTimePicker = dateTimePicker;
    this.viewDecorator = viewDecorator;
    this.deliveryLocationPicker = deliveryLocationPicker;
    this.linearContainer = linearContainer;
    this.expandableLayout = expandableLayout;
    this.imageView = imageView;
    this.bottomContainer = bottomContainer;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate with attachToRoot false, so the root gets layout params from
   * the parent but is not added to it. It is added afterwards only when attachToParent is true,
   * and in that case parent must not be null because addView is called on it directly.
   */
  @NonNull
  public static DeliveryOptionsBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.deliveryOptionsLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attachToParent is true and a child is missing, the root
    // stays in the parent even though an exception is thrown.
    return bind(root);
  }

  /**
   * Builds the binding only if all fifteen children are found. Each step stores the child's id in
   * id and then searches the descendants of rootView through ViewBindings.findChildViewById. The
   * casts assume the layout declares each id with the matching view type; a view of a different
   * type raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DeliveryOptionsBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    // Normal completion happens only through the return inside this block, so reaching the throw
    // after it always means some lookup returned null. Example: if the coordinator layout is
    // absent, id holds MenuIds.coordinatorLayoutId when the break runs, and the button that was
    // already found is discarded.
    missingId: {
      id = MenuIds.buttonId;
      DcaButton button = (DcaButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MenuIds.coordinatorLayoutId;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = MenuIds.firstChooseTypeId;
      DcaChooseType firstChooseType = (DcaChooseType) ViewBindings.findChildViewById(rootView, id);
      if (firstChooseType == null) {
        break missingId;
      }

      id = MenuIds.secondChooseTypeId;
      DcaChooseType secondChooseType = (DcaChooseType) ViewBindings.findChildViewById(rootView, id);
      if (secondChooseType == null) {
        break missingId;
      }

      id = MenuIds.dateTimePickerId;
      SingleDateAndTimePicker dateTimePicker = (SingleDateAndTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = MenuIds.deliveryViewDecoratorId;
      DcaViewDecorator viewDecorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (viewDecorator == null) {
        break missingId;
      }

      id = MenuIds.deliveryLocationPickerId;
      DcaDeliveryLocationPicker deliveryLocationPicker = (DcaDeliveryLocationPicker) ViewBindings.findChildViewById(rootView, id);
      if (deliveryLocationPicker == null) {
        break missingId;
      }

      id = MenuIds.deliveryLinearLayoutId;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = MenuIds.expandableLayoutId;
      DcaExpandableLayout expandableLayout = (DcaExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = MenuIds.deliveryImageViewId;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = MenuIds.bottomContainerId;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = MenuIds.deliveryScrollViewId;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // ProductListBinding reads the same id constant and casts it to DcaProgressBar; here it must
      // be a ProgressBar, so each layout has to give its own view under this id the type its
      // binding expects.
      id = MenuIds.loadingProgressBarId;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = MenuIds.deliveryTitleTextId;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MenuIds.deliverySubtitleTextId;
      DcaTextView subtitleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has succeeded, so
      // a root of another type passes all the lookups and then fails with ClassCastException.
      return new DeliveryOptionsBinding((ConstraintLayout) rootView, button, coordinatorLayout,
          firstChooseType, secondChooseType, dateTimePicker, viewDecorator, deliveryLocationPicker,
          linearContainer, expandableLayout, imageView, bottomContainer, nestedScrollView,
          progressBar, titleText, subtitleText);
    }
    // The message uses the resource entry name of the id left by the failing step, for example the
    // name of MenuIds.buttonId when the first lookup fails. getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Exposes the six child views of a row rooted in a ConstraintLayout: an action text, a
 * RecyclerView, two text views, an image view and a decorator. bind is the only way to get an
 * instance. It resolves each child by ID in constructor order and returns only when all six are
 * present; otherwise it throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.dcaItemListPanel layout: a coupon row with its code, title, action, image and description list.
 */
public final class DcaItemListPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DcaTextView textViewCouponCode;

  @NonNull
  public final DcaTextView secondaryText;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final DcaViewDecorator viewDecorator;

  /**
   * Private so every instance comes from bind, which guarantees all six references are non-null
   * views found under rootView.
   */
  private DcaItemListPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionTextView,
      @NonNull RecyclerView recyclerView,
      @NonNull DcaTextView textViewCouponCode,
      @NonNull DcaTextView secondaryText,
      @NonNull DcaImageView imageView,
      @NonNull DcaViewDecorator viewDecorator) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.recyclerView = recyclerView;
    this.textViewCouponCode = textViewCouponCode;
    this.secondaryText = secondaryText;
    this.imageView = imageView;
    this.viewDecorator = viewDecorator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcaItemListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcaItemListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root while
    // giving it params that match parent. Attaching is done by hand so bind always receives the
    // root.
    View root = inflater.inflate(ViewIds.dcaItemListPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcaItemListPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all six failures: id is updated before every lookup,
    // so breaking out leaves it set to the ID whose view was not found.
    missingId: {
      id = ResourceIds.actionTextView;
      DcaActionTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.textViewCouponCode;
      DcaTextView textViewCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCouponCode == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      DcaImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.viewDecorator;
      DcaViewDecorator viewDecorator = ViewBindings.findChildViewById(rootView, id);
      if (viewDecorator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DcaItemListPanelBinding((ConstraintLayout) rootView, actionTextView, recyclerView, textViewCouponCode, secondaryText, imageView, viewDecorator);
    }
    // If actionTextView and recyclerView are found but textViewCouponCode is not, id holds
    // ResourceIds.textViewCouponCode and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

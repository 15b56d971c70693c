/*
 * Binds the expandableImageList layout, whose ConstraintLayout root holds an action text, an
 * expandable layout, an image, a RecyclerView and a title. inflate creates the tree and always
 * delegates to bind. bind finds the five children by ID in declaration order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExpandableImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaExpandableLayout expandableLayout;

  @NonNull
  public final DcaImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DcaTextView titleText;

  private ExpandableImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaExpandableLayout expandableLayout,
      @NonNull DcaImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull DcaTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.expandableLayout = expandableLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout parameters during inflation, because attachToRoot is false.
   * The root is added afterwards when attachToParent is true, and in that case parent must not be
   * null or addView throws.
   */
  @NonNull
  public static ExpandableImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.expandableImageList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableImageListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's ID. The code after the block
    // turns that ID into the exception message.
    missingId: {
      id = ResourceIds.actionText;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout expandableLayout = (DcaExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      // The imageView field is filled from the listImage ID, and titleText below is filled from
      // listTitle, so field names and layout IDs differ in this binding.
      id = ResourceIds.listImage;
      DcaImageView imageView = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.listTitle;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without any lookup. If the inflated root is not a ConstraintLayout, this
      // throws ClassCastException, and only after all five children were found.
      return new ExpandableImageListBinding((ConstraintLayout) rootView, actionText,
          expandableLayout, imageView, recyclerView, titleText);
    }
    // Resolves the ID that broke out into its readable resource name. getResourceName throws
    // Resources.NotFoundException if that ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

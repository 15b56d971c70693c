/*
 * Binds the expandableItem layout: a ConstraintLayout root with an image, a checkbox, an
 * expandable layout and a RecyclerView. inflate creates the root and passes it to bind. bind
 * resolves each child by id and throws a NullPointerException that names the first id not found.
 * The container field is the root itself, so container and getRoot return one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class ExpandableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final DcaExpandableLayout expandableExtra;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  private ExpandableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialCheckBox checkBox,
      @NonNull DcaExpandableLayout expandableExtra, @NonNull ImageView image,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.checkBox = checkBox;
    this.expandableExtra = expandableExtra;
    this.image = image;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to parent only on request; parent must then be non-null, since addView
    // is called on it.
    View root = inflater.inflate(ViewIds.expandableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The image field comes from the icon id and is checked first, so a layout lacking both icon
      // and checkBox reports icon.
      id = ResourceIds.icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Cast of the root rather than a lookup; it throws ClassCastException for a root of another
      // type, and it runs before the expandable layout and the list are searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout expandableExtra = ViewBindings.findChildViewById(rootView, id);
      if (expandableExtra == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order, so image, found first, is
      // passed fifth.
      return new ExpandableItemBinding((ConstraintLayout) rootView, container, checkBox,
          expandableExtra, image, recyclerView);
    }
    // id holds the id of the lookup that returned null, converted here to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

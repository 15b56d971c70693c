/*
 * Exposes the recycler_item layout, a ConstraintLayout root holding a header layout, a
 * RecyclerView and two text views, as typed fields. bind casts the root, then resolves four
 * children by ID in order, throwing a NullPointerException with the first missing ID's name.
 * inflate creates the tree and funnels into bind.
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

import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  private RecyclerItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final ConstraintLayout headerLayout,
      @NonNull final RecyclerView recyclerView, @NonNull final DcaTextView titleText,
      @NonNull final DcaTextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False returns the layout root. parent only supplies layout params and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // contentLayout is the root itself, so it and getRoot() are the same object. This cast runs
      // before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ViewIds.content_layout;
      // headerLayout comes from content_layout, the ID ProductBannerBinding reads into its own
      // contentLayout.
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleText comes from header_text and subtitleText from title_text; swapping these IDs in
      // the layout swaps the two fields.
      id = ViewIds.header_text;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      DcaTextView subtitleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RecyclerItemBinding((ConstraintLayout) rootView, contentLayout, headerLayout,
          recyclerView, titleText, subtitleText);
    }
    // id is the ID whose lookup returned null, shown in package:type/name form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

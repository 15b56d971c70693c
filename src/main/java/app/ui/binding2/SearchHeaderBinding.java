/*
 * Binds the search header layout. Its ConstraintLayout root holds four required children: an
 * action text, a frame container, a linear container and a search view. inflate is a shortcut for
 * inflateAttached with no parent. inflateAttached inflates LayoutIdConstants.searchHeaderLayout,
 * attaches the root if asked and calls bind. bind finds each child in declaration order, or throws
 * a NullPointerException naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.search.DcaSearchView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final DcaSearchView searchView;

  private SearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaActionTextView actionText, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearContainer, @NonNull DcaSearchView searchView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container, and the caller must size
   * and attach it.
   */
  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static SearchHeaderBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.searchHeaderLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    missingId: {
      id = MenuIds.actionTextId;
      DcaActionTextView actionText = (DcaActionTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // FrameContainerBinding looks up this same id constant, so both layouts give their
      // FrameLayout one shared id.
      id = MenuIds.frameContainerId;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = MenuIds.linearContainerId;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = MenuIds.searchViewId;
      DcaSearchView searchView = (DcaSearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast of the root to
      // ConstraintLayout comes after them, so a root of another type fails with
      // ClassCastException.
      return new SearchHeaderBinding((ConstraintLayout) rootView, actionText, frameContainer,
          linearContainer, searchView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

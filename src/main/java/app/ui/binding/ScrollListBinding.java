/*
 * Binds the scroll_list layout, whose NestedScrollView root contains an action text view, a
 * button, a decorator, a RecyclerView and a text view. inflate builds the tree detached, attaches
 * it to parent only on request and delegates to bind. bind resolves the five children in a fixed
 * order. The first null lookup sends control past the return with id naming that view, and the
 * method throws a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.R;

public final class ScrollListBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot() exposes its scrolling methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DcaActionTextView actionText;

  @NonNull
  public final DcaButton button;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DcaTextView title;

  private ScrollListBinding(@NonNull NestedScrollView rootView,
      @NonNull DcaActionTextView actionText, @NonNull DcaButton button,
      @NonNull DcaViewDecorator decorator, @NonNull RecyclerView recyclerView,
      @NonNull DcaTextView title) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.button = button;
    this.decorator = decorator;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below the root, so these views may sit at any depth inside the
    // scroll view. For example, if list_button is missing, the search stops there after
    // action_text was found, and the message names list_button.
    missingId: {
      id = R.id.action_text;
      DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.list_button;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      DcaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException for any other root type.
      return new ScrollListBinding((NestedScrollView) rootView, actionText, button, decorator,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

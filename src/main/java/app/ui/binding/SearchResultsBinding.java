/*
 * Binds the searchResults layout: a ConstraintLayout root holding one DcaSearchResults view.
 * inflate creates the root from ViewIds.searchResults and passes it to bind. bind finds that child
 * by id and throws, naming the id, when it is absent, so every binding it returns holds a non-null
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaSearchResults searchResults;

  private SearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaSearchResults searchResults) {
    this.rootView = rootView;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params and is attached only on request; with attachToParent true
    // it must be non-null, since addView is called on it.
    View root = inflater.inflate(ViewIds.searchResults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The searchResults field is filled from the searchResultsList id, so that id names the view
      // in the error when it is missing.
      id = ResourceIds.searchResultsList;
      DcaSearchResults searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchResultsBinding((ConstraintLayout) rootView, searchResults);
    }
    // getResourceName turns the missing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

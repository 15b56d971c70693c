/*
 * Binds the search results layout, whose root is a NestedScrollView, to six children: a catalog
 * container, an empty state view, a progress bar, a search history view, a search result list and
 * a suggestion list. inflate creates the layout and calls bind. bind resolves each child by id in
 * a fixed order and returns an instance only when all six exist. Otherwise it throws a
 * NullPointerException naming the first missing id. Holding all six lets callers switch which of
 * them is shown without further lookups.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.container.DcaCatalogContainer;
import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.history.DcaSearchHistory;
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList;
import com.ralralor.dca.uipack.components.list.vertical.search.DcaSearchResultList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.R;

public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DcaCatalogContainer catalog;

  @NonNull
  public final DcaEmptyStateComponent emptyState;

  /**
   * Read from R.id.progress_bar, not from R.id.progress.
   */
  @NonNull
  public final DcaProgressBar progress;

  @NonNull
  public final DcaSearchHistory history;

  @NonNull
  public final DcaSearchResultList searchResults;

  /**
   * Read from R.id.suggestions. It is the same list type that CategoryScreenBinding reads from
   * R.id.suggest_list.
   */
  @NonNull
  public final DcaSuggestList suggestions;

  private SearchResultsBinding(@NonNull NestedScrollView rootView,
      @NonNull DcaCatalogContainer catalog, @NonNull DcaEmptyStateComponent emptyState,
      @NonNull DcaProgressBar progress, @NonNull DcaSearchHistory history,
      @NonNull DcaSearchResultList searchResults, @NonNull DcaSuggestList suggestions) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.emptyState = emptyState;
    this.progress = progress;
    this.history = history;
    this.searchResults = searchResults;
    this.suggestions = suggestions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params. The optional add follows, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out with id set to its id. For example, if history is absent,
    // catalog, emptyState and progress have been found, and the message names id/history.
    missingId: {
      id = R.id.catalog;
      DcaCatalogContainer catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.empty_state;
      DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      DcaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.history;
      DcaSearchHistory history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.search_results;
      DcaSearchResultList searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.suggestions;
      DcaSuggestList suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, or it throws a ClassCastException.
      return new SearchResultsBinding((NestedScrollView) rootView, catalog, emptyState, progress,
          history, searchResults, suggestions);
    }
    // getResourceName gives the readable name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

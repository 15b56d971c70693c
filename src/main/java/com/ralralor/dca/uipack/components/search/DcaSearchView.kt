/*
 * A search field that sets its hint from style attributes, applies its own background drawable and
 * lowers the bottom padding of its inner text field during construction. Query text changes are
 * wrapped in a callback flow, whose listener is registered only when the flow is collected.
 * setOnDebounceTextWatcher debounces that flow and collects it in the given lifecycle's coroutine
 * scope. Before starting, it cancels any earlier job, so only the newest watcher stays active.
 * Submitted queries skip the debounce and go straight to onQueryTextSubmitListener.
 */
package com.ralralor.dca.uipack.components.search

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ui.ext.dpToPx
import app.ui.ext.getDrawableResource
import app.ui.ext.getStringResource
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.R

open class DcaSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.dca_searchview_style
) : SearchView(context, attrs, defStyleAttr) {

  private var debounceJob: Job? = null

  init {
    this.applyQueryHintAttributes(attrs, defStyleAttr)
    this.background = context.getDrawableResource(R.drawable.dca_search_background)
    resetBottomSpacing()
  }

  private fun applyQueryHintAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DcaSearchView, defStyleAttr, 0)
    try {
      queryHint = typedArray.getStringResource(R.styleable.DcaSearchView_dca_hint, context)
    } catch (ex: Exception) {
      // Do nothing
    } finally {
      typedArray.recycle()
    }
  }

  // Pulls the bottom padding of the inner query text field up by 3dp
  private fun resetBottomSpacing(searchViewGroup: ViewGroup = this) {
    // The search descends depth-first into nested groups, and break ends only the loop at the
    // current level, so outer levels keep scanning their remaining children.
    for (i in 0 until searchViewGroup.childCount) {
      when (val childView = searchViewGroup.getChildAt(i)) {
        is AutoCompleteTextView -> {
          childView.setPadding(childView.paddingLeft, childView.paddingTop, childView.paddingRight, context.dpToPx(-3f).toInt())
          break
        }
        is ViewGroup -> resetBottomSpacing(childView)
      }
    }
  }

  var onQueryTextSubmitListener: ((String?) -> Unit)? = null

  var dcaQueryHint: CharSequence?
    get() = queryHint
    set(value) {
      queryHint = value
    }

  /**
   * Collecting this flow replaces any query listener already set on the view; the empty awaitClose
   * block keeps the flow open until its collector is cancelled.
   */
  private fun onDebounceTextChanged(): Flow<CharSequence?> = callbackFlow {
    setOnQueryTextListener(object : OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        onQueryTextSubmitListener?.invoke(query)
        return true
      }

      override fun onQueryTextChange(newText: String?): Boolean {
        // send can suspend, so each change is sent from a child coroutine of the producer scope;
        // returning true reports the change as handled.
        launch { send(newText) }
        return true
      }
    })
    awaitClose {}
  }

  fun setOnDebounceTextWatcher(lifecycle: Lifecycle, debounceMillis: Long, onDebounceAction: (CharSequence) -> Unit) {
    // Cancelling the previous job ends its collection, so a repeated call with a new lifecycle or
    // delay replaces the earlier watcher.
    debounceJob?.cancel()
    debounceJob = onDebounceTextChanged()
      .debounce(debounceMillis)
      .onEach { onDebounceAction(it ?: return@onEach) }
      .launchIn(lifecycle.coroutineScope)
  }
}

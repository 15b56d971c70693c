/*
 * Reacts to each state of a suggestions load. The given view is visible only while fetching, and
 * the tracker shows or dismisses progress when showProgress is set. A success forwards the list to
 * the fragment. A failure is only reported, unless errors are suppressed, and leaves the screen as
 * it was.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import app.ui.ext2.setVisible

/**
 * Handles suggestion loading results.
 */
internal class SuggestionsHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val tracker: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: BaseProductDetailFragment
) : (DcaResult<List<DcaSuggestList.ItemEntity>?>) -> Unit {
    override fun invoke(holder: DcaResult<List<DcaSuggestList.ItemEntity>?>) {
        view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Success -> {
                if (showProgress) tracker.dismiss()
                val suggestions = holder.data
                // A null list is forwarded as is, so forwardSuggestions must accept null.
                fragment.forwardSuggestions(suggestions)
            }

            is DcaResult.Fetching -> {
                if (showProgress) tracker.show()
                val state = holder.data
            }

            is DcaResult.Fail -> {
                if (showProgress) tracker.dismiss()
                if (!suppressErrors) {
                    tracker.reportError(holder.e)
                }
                val error = holder.e
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}

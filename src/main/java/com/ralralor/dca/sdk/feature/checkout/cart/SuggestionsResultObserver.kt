/*
 * Observer for product suggestion lists with the shared progress and error handling of the cart
 * observers. On Success it stores the list, which may be null, on the view model and hands it to
 * the fragment for display. Fail reports unless suppressError is set, and any DcaResult subtype
 * other than Fetching, Success or Fail throws IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList

class SuggestionsResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<List<DcaSuggestList.ItemEntity>>) -> Unit {
    override fun invoke(holder: DcaResult<List<DcaSuggestList.ItemEntity>>) {
        when (holder) {
            is DcaResult.Fetching -> {
                view?.setVisible(true)
                if (showProgress) tracker.show()
                holder.data
            }
            is DcaResult.Success -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                val data = holder.data

                // Stored before showSuggestions, so the view model holds the same list that is
                // being shown; a null result replaces any earlier suggestions.
                fragment.viewModel.suggestions = data
                fragment.showSuggestions(data)
            }
            is DcaResult.Fail -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                if (!suppressError) tracker.reportError(holder.e)
                holder.e
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}

/*
 * Observer for branch results that shares the view, progress and error handling of the other cart
 * observers. On Success it stores the branches in the view model, then refreshes the address and
 * the toolbar's delivery display, and may continue the login flow. Unknown DcaResult subtypes
 * throw IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Branches

class BranchesResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<Branches>) -> Unit {

    override fun invoke(holder: DcaResult<Branches>) {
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
                // Stored first, ahead of the address and toolbar refresh calls that follow; a null
                // payload is stored as well.
                fragment.viewModel.branches = data
                fragment.viewModel.refreshAddress()
                fragment.refreshToolbarDelivery()
                // onLoginSucceeded runs when notifyFlag equals false or isUpdating is true; for
                // example, notifyFlag true with isUpdating false skips it.
                if (fragment.viewModel.notifyFlag == false || fragment.viewModel.isUpdating) fragment.onLoginSucceeded()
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

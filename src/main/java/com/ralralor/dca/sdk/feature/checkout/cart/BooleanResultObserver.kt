/*
 * Observer that maps a DcaResult<Boolean> onto the cart screen. Fetching shows the optional view
 * and, when showProgress is set, calls tracker.show; Success and Fail hide the view and dismiss
 * the tracker again. A Success carrying true reloads the cart through the view model. Fail reports
 * its error to the tracker unless suppressError is set, and any other DcaResult subtype throws
 * IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

class BooleanResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<Boolean>) -> Unit {

    override fun invoke(holder: DcaResult<Boolean>) {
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

                // Only exactly true reloads; false or a null payload leaves the cart as it is.
                if (data == true) fragment.viewModel.loadCart()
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

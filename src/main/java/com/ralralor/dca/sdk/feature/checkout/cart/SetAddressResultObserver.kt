/*
 * Observer for address-setting requests that locks the quantity controls in the cart list while
 * the request runs. Fetching disables them. Success reloads the cart without re-enabling them in
 * this class. Fail re-enables them after reporting the error unless suppressError is set, and
 * unknown DcaResult subtypes throw IllegalArgumentException.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.SetAddressResponse

class SetAddressResultObserver(
        private val view: View?,
        private val showProgress: Boolean,
        private val tracker: Trackable,
        private val suppressError: Boolean,
        private val fragment: AbstractCartFragment
) : (DcaResult<SetAddressResponse>) -> Unit {

    override fun invoke(holder: DcaResult<SetAddressResponse>) {
        when (holder) {
            is DcaResult.Fetching -> {
                view?.setVisible(true)
                if (showProgress) tracker.show()
                holder.data
                fragment.binding.cartList.setDcaQtyEnabled(false)
            }
            is DcaResult.Success -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                val data = holder.data

                // The returned response is not used; only the cart reload follows.
                fragment.viewModel.loadCart()
            }
            is DcaResult.Fail -> {
                view?.setVisible(false)
                if (showProgress) tracker.dismiss()
                if (!suppressError) tracker.reportError(holder.e)
                holder.e
                // Fail is the only branch here that turns quantity edits back on.
                fragment.binding.cartList.setDcaQtyEnabled(true)
            }
            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}

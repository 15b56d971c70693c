/*
 * Turns each DcaResult<Boolean?> it receives as a function into home-screen updates. The optional
 * view and the Trackable loader follow the fetch state, and failures go to the Trackable unless
 * suppressed. A finished result clears the guest cart, then picks a refresh on the fragment's home
 * view model or sections. invoke only forwards to handleResult, so the instance itself is the
 * callback.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DcaResult.Fail
import com.ralralor.dca.core.model.DcaResult.Fetching
import com.ralralor.dca.core.model.DcaResult.Success
import com.ralralor.dca.framework.base.Trackable

private class BooleanResultHandler2(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment
): (DcaResult<Boolean?>) -> Unit {

    private fun handleResult(holder: DcaResult<Boolean?>){
        // The view is shown only while Fetching and hidden again by every Fail or Success.
        view?.setVisible(holder is Fetching)

        when(holder){
            is Fetching -> {
                if (showLoading == true) {
                    trackable.show()
                }
                holder.data
            }
            is Fail -> {
                if (showLoading == true) {
                    trackable.dismiss()
                }

                if (suppressError != true) {
                    trackable.reportError(holder.e)
                }
                holder.e

            }
            is Success -> {
                if (showLoading == true) {
                    trackable.dismiss()
                }

                val data = holder.data

                // The guest cart is cleared on every success whatever the value; then true
                // refreshes the cart, false refreshes the sections, and null does neither.
                fragment.getHomeViewModel().clearGuestCart()
                if(data == true){
                    fragment.getHomeViewModel().refreshCart()
                }
                else if (data != null) {
                    fragment.refreshSections()
                }

            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun invoke(holder: DcaResult<Boolean?>) {
        this.handleResult(holder)
    }
}

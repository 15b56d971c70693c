/*
 * Maps a DcaResult<Boolean> onto the home fragment's UI. The optional view and, when showLoading
 * is set, the Trackable loader track the Fetching state, and a failure is reported through the
 * Trackable unless suppressError is set. A success refreshes the fragment's sections only when its
 * value is true.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DcaResult.Fail
import com.ralralor.dca.core.model.DcaResult.Fetching
import com.ralralor.dca.core.model.DcaResult.Success
import com.ralralor.dca.framework.base.Trackable

private class NavigateIfTrueHandler(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment
): (DcaResult<Boolean>) -> Unit {

    private fun handleResult(holder: DcaResult<Boolean>): Unit {
        view?.setVisible(holder is Fetching)

        when (holder) {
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
                // A false success still dismisses the loader but leaves the sections as they are.
                if (data == true) {
                    fragment.refreshSections()
                }
            }
            else -> {
                // Any DcaResult that is none of the three known states throws
                // IllegalArgumentException.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun invoke(holder: DcaResult<Boolean>) {
        handleResult(holder)
    }

}

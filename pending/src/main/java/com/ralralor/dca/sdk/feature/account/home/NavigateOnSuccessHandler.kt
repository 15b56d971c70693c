/*
 * Like the other home result handlers, it drives the optional view and the Trackable loader from
 * the state of a DcaResult<Boolean>, and it reports failures unless suppressed. On success it
 * refreshes the fragment's sections.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.DcaResult.Fail
import com.ralralor.dca.core.model.DcaResult.Fetching
import com.ralralor.dca.core.model.DcaResult.Success
import com.ralralor.dca.framework.base.Trackable

private class NavigateOnSuccessHandler(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseSingleHomeFragment
) :(DcaResult<Boolean>) -> Unit{

    private fun handleResult(holder: DcaResult<Boolean>) {

        // The view is visible only during Fetching, so a failure or a success hides it again.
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
                // The refresh runs for every success, whether the value is true or false, unlike
                // NavigateIfTrueHandler, which checks the value first.
                fragment.refreshSections()
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun invoke(holder: DcaResult<Boolean>) {
        handleResult(holder)
    }
}

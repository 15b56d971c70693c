/*
 * Handles the order verification result and closes the fragment once verification ends either way.
 * While fetching it shows a view and optional progress. On failure it reports the error through
 * Trackable unless suppressed, always reports it through the fragment, then dismisses. On success
 * it refreshes the cart if needed, then either completes the order or shows the returned message
 * as a toast before dismissing.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import formatting.formatMessage
import app.ui.ext2.setVisible
import app.ui.ext2.showToast

class VerifyOrderResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<out OrderVerify>) -> Unit {
            override fun invoke(holder: DcaResult<out OrderVerify>) {
                    view?.setVisible(holder is DcaResult.Fetching)
                    when {
                        holder is DcaResult.Fetching -> {
                            if (showProgress) {
                                trackable.show()
                            }
                            holder.data?.let {}
                        }
                        holder is DcaResult.Fail -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            if (!suppressErrors) {
                                trackable.reportError(holder.e)
                            }
                            // This report ignores suppressErrors, so even a suppressed error still
                            // reaches the fragment before it is dismissed.
                            fragment.reportError(holder.e)
                            fragment.dismiss()
                        }
                        holder is DcaResult.Success -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            val data = holder.data
                            fragment.viewModel.refreshCartIfNeeded()
                            // Only a status of true counts as placed. Null data, a null status or
                            // false all fall through to the toast, whose message may itself be
                            // null.
                            if (data?.status == true) {
                                fragment.onOrderPlaced()
                            } else {
                                fragment.activity?.showToast(formatMessage(data?.message))
                            }
                            fragment.dismiss()
                        }
                        else -> throw IllegalArgumentException("Unsupported holder!")
                    }
                }
}

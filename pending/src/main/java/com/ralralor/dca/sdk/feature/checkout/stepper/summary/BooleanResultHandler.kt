/*
 * Maps each state of a boolean DcaResult onto the summary screen. A view is shown only while
 * fetching, and an optional progress indicator is shown and dismissed through Trackable. Errors
 * are reported unless suppressErrors is set, and a Success carrying true reloads the cart. The
 * handler keeps no state of its own beyond its constructor values, so one instance can receive
 * Fetching, Fail and Success in any order.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.ui.ext2.setVisible

        class BooleanResultHandler(
            private val view: View?,
            private val showProgress: Boolean,
            private val trackable: Trackable,
            private val suppressErrors: Boolean,
            private val fragment: AbstractStepperSummaryFragment
        ) : (DcaResult<out Boolean>) -> Unit {
            override fun invoke(holder: DcaResult<out Boolean>) {
                    // This runs for every state before the branch below, so the view hides as soon
                    // as a Fail or Success arrives; a null view is skipped.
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
                            holder.e?.let {}
                        }
                        holder is DcaResult.Success -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            // The data is compared to true because it is nullable, so a Success
                            // with null or false data reloads nothing.
                            if(holder.data == true) {
                                fragment.viewModel.loadCart()
                            }
                        }
                        else -> throw IllegalArgumentException("Unsupported holder!")
                    }
                }
        }

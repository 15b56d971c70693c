/*
 * Maps a DcaResult carrying an item count onto the summary screen. A view is visible only while
 * fetching, and progress is shown and dismissed through Trackable when showProgress is set. Errors
 * are reported unless suppressed. On success the item count view shows a label followed by the
 * count in parentheses.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.resources2.ResourceIds
import app.ui.ext2.setVisible

class ItemCountResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: AbstractStepperSummaryFragment
) : (DcaResult<out Int>) -> Unit {
            override fun invoke(holder: DcaResult<out Int>) {
                    // This is evaluated for every state before the branch, so the view hides as
                    // soon as a Fail or Success arrives.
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
                        // A Success with null data leaves the label unchanged. Any DcaResult
                        // subtype other than these three throws IllegalArgumentException.
                        holder is DcaResult.Success -> {
                            if (showProgress) {
                                trackable.dismiss()
                            }
                            holder.data?.let {
                                // For example, a count of 3 sets the content to the countLabel
                                // string followed by " (3)".
                                fragment.binding.itemCountView.setDcaContent(
                                    fragment.getString(ResourceIds.countLabel) + " ($it)"
                                )
                            }
                        }
                        else -> throw IllegalArgumentException("Unsupported holder!")
                    }
                }
}

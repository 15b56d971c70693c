/*
 * Reacts to each cart-count result. It shows or hides a view and an optional loader, reports
 * failures unless errors are hidden, and writes a label with the count into the cart binding's
 * count view.
 */
package com.ralralor.dca.sdk.feature.checkout.cart

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.resources2.ResourceIds
import app.ui.ext2.setVisible

class CartCountObserver(
    private val view: View?,
    private val showLoading: Boolean,
    private val trackable: Trackable,
    private val hideError: Boolean,
    private val fragment: AbstractCartFragment,
) : (DcaResult<out Int>) -> Unit {

    override fun invoke(dcaResult: DcaResult<out Int>) {
        handleCartCount(dcaResult)
    }

    fun handleCartCount(dcaResult: DcaResult<out Int>) {
        // The optional view is visible only while the result is Fetching. A null view skips this
        // step.
        this.view?.setVisible(dcaResult is DcaResult.Fetching<*>)
        when (dcaResult) {
            is DcaResult.Fetching<*> -> {
                if (this.showLoading) {
                    trackable.show()
                }
            }
            is DcaResult.Fail<*> -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                if (!this.hideError) {
                    trackable.reportError(dcaResult.e)
                }
            }
            is DcaResult.Success<out Int> -> {
                if (this.showLoading) {
                    trackable.dismiss()
                }
                val count = dcaResult.data
                // A Success with null data leaves the label as it was. A count of 3 gives the
                // label string followed by " (3)".
                if (count != null) {
                    AbstractCartFragment.getBinding(fragment).cartCountView.setDcaContent(
                        "${fragment.getString(ResourceIds.cartCountLabel)} ($count)"
                    )
                }
            }
            else -> {
                // Any result type other than the three handled ones throws, so a new result
                // subclass needs its own branch.
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}

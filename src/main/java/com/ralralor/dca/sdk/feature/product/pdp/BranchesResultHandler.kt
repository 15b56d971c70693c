/*
 * Handles the result of a branch load on the product detail screen. On success it hands the
 * branches to the view model, then either forwards a branch change or lays the screen out again.
 * Failures are only reported, and only when suppressError is off.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.sdk.model.checkout.Branches

internal class BranchesResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseProductDetailFragment
) : (DcaResult<Branches>) -> Unit {

    override fun invoke(result: DcaResult<Branches>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showProgress) trackable.show()
                val tmp = result.data

            }
            is DcaResult.Fail -> {

                if (showProgress) trackable.dismiss()
                if (!suppressError) trackable.reportError(error = result.e)
                val error = result.e
            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()

                // These two calls run first, so forwardBranchChanged or setupLayout is reached
                // only after the view model has been given the new branches.
                fragment.viewModel.saveBranches(result.data)
                fragment.viewModel.onBranchesLoaded()

                // A null autoSelect counts as on. For example, autoSelect null with isLoading
                // false forwards a branch change, while autoSelect false always leads to
                // setupLayout.
                if (fragment.viewModel.autoSelect != false &&
                    !fragment.viewModel.isLoading
                ) {
                    fragment.forwardBranchChanged()
                } else {
                    fragment.setupLayout()
                }
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}

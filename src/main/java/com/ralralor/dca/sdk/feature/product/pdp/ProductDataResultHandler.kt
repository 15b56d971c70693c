/*
 * Handles the product detail load. While fetching it shows progress, and on failure it shows the
 * empty state. On success it fills the view model with the entity and forwards the promotions and
 * data to the fragment for binding. The progress bar is hidden once either outcome is handled.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import app.ui.ext2.setVisible
import app.ui.ext.setVisibleOrGone
import app.ui.ext.visible
import app.delivery.ProductDetailPageEntity
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

internal class ProductDataResultHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val trackable: Trackable,
    private val suppressError: Boolean,
    private val fragment: BaseProductDetailFragment) : (DcaResult<ProductDetailPageEntity>) -> Unit {

    override fun invoke(result: DcaResult<ProductDetailPageEntity>) {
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
                fragment.binding.emptyState.visible()
                fragment.binding.progressBar.setVisibleOrGone(false)
            }
            is DcaResult.Success -> {

                if (showProgress) trackable.dismiss()
                // scheduledDate is set on every Success and becomes null when the body is null.
                fragment.viewModel.scheduledDate = result.data?.availabilityStartTime
                result.data?.let { entity ->
                    fragment.viewModel.run {
                        // buildCartRequest is called with the new entity before productDetail is
                        // assigned, and its result is handed to the account session.
                        fragment.accountSession().setCallback(this.buildCartRequest(entity))
                        productDetail = entity
                        modifierItems = entity.nestedSelections
                    }
                }

                // These forwards run even when the body is null, passing null entities to the
                // fragment.
                fragment.forwardTimeBasedPromotion(entity = result.data?.timeBasedPromotion)
                fragment.forwardPromotion(entity = result.data?.promotion)
                fragment.forwardBind(entity = result.data)
                fragment.binding.progressBar.setVisibleOrGone(false)
            }
            else -> {
                throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}

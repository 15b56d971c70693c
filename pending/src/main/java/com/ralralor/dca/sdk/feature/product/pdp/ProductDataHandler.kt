/*
 * Reacts to each state of a product-detail load. The given view shows only while fetching, and the
 * tracker shows or dismisses progress when showProgress is set. On success, a non-null entity is
 * tracked and stored in the fragment's view model and detail container, and then promotions and
 * the page are bound. On failure, the error is reported unless errors are suppressed, and the
 * empty state is revealed.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import android.view.View
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable
import app.ui.ext.show
import app.ui.ext2.setVisible
import app.delivery.ProductDetailPageEntity

/**
 * Handles product data results.
 */
internal class ProductDataHandler(
    private val view: View?,
    private val showProgress: Boolean,
    private val tracker: Trackable,
    private val suppressErrors: Boolean,
    private val fragment: BaseProductDetailFragment
) : (DcaResult<ProductDetailPageEntity?>) -> Unit {
    override fun invoke(holder: DcaResult<ProductDetailPageEntity?>) {
        // Success and Fail both hide the view, so it is visible only between a Fetching and the
        // next result.
        view?.setVisible(holder is DcaResult.Fetching<*>)
        when (holder) {
            is DcaResult.Success -> {
                // Progress is dismissed in both Success and Fail to pair with the show in
                // Fetching.
                if (showProgress) tracker.dismiss()
                val item = holder.data
                item?.let {
                    // The view model and the container get the same nestedSelections value, so the
                    // modifier lists start out matching.
                    fragment.tracker.track(fragment.viewModel.buildCartRequest(it))
                    fragment.viewModel.productDetail = it
                    fragment.viewModel.modifierItems = it.nestedSelections
                    fragment.binding.productDetailContainer.nestedSelections = it.nestedSelections
                }
                // These three run even when data is null and pass the null on, so the promotion
                // and binding setup must accept a missing entity.
                fragment.setupTimeBasedPromotion(item?.timeBasedPromotion)
                fragment.setupPromotion(item?.promotion)
                fragment.forwardBind(item)
            }

            is DcaResult.Fetching -> {
                if (showProgress) tracker.show()
                val state = holder.data
            }

            is DcaResult.Fail -> {
                if (showProgress) tracker.dismiss()
                if (!suppressErrors) {
                    // suppressErrors skips only this report; the empty state below is shown either
                    // way.
                    tracker.reportError(holder.e)
                }
                val error = holder.e
                fragment.binding.emptyState.show()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }
}

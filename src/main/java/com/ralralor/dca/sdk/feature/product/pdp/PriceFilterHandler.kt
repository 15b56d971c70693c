/*
 * Handles a modifier being selected: the price is added first so updateTotals includes it.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import accordion.DcaAccordionView

/**
 * Adds a modifier price and refreshes the totals.
 */
internal class PriceFilterHandler(
    private val fragment: BaseProductDetailFragment
) : (Double?, DcaAccordionView.ItemEntity?) -> Unit {
    override fun invoke(acc: Double?, item: DcaAccordionView.ItemEntity?) {
        fragment.viewModel.addModifierPrice(acc, item)
        fragment.updateTotals()
    }
}

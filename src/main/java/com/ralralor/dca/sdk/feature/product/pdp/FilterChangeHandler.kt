/*
 * Handles a modifier being deselected. It removes the modifier's price, refreshes the tags and
 * drops the selections nested under it; updateTotals runs last so it sees both changes.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import accordion.DcaAccordionView

/**
 * Removes a modifier price, refreshes the tags and the selection, then the totals.
 */
internal class FilterChangeHandler(
    private val fragment: BaseProductDetailFragment
) : (Double?, DcaAccordionView.ItemEntity?) -> Unit {
    override fun invoke(acc: Double?, item: DcaAccordionView.ItemEntity?) {
        fragment.viewModel.removeModifierPrice(acc, item)
        val tags = fragment.viewModel.deliveryDateText()
        // A null text leaves the tags untouched, and an empty one falls back to the content state.
        if (tags != null) {
            if (tags.isNotEmpty()) {
                fragment.setupTags(tags)
            } else {
                fragment.setupTags(state = fragment.viewModel.contentState)
            }
        }
        fragment.viewModel.selectedItems.removeAll(TagMatchPredicate(item))
        fragment.updateTotals()
    }

}

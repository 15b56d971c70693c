/*
 * Matches a selectable item whose attrId, converted by parseIntOrZero, is among the accordion
 * item's nestedOptionIds; a null item or a null list never matches.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import accordion.DcaAccordionView
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import app.extensions.parseIntOrZero

internal class TagMatchPredicate(
    private val item: DcaAccordionView.ItemEntity?
) : (DcaProductDetailContainer.SelectableItem) -> Boolean {
    override fun invoke(it: DcaProductDetailContainer.SelectableItem): Boolean {
        // Comparing with true turns the null from the safe calls into false.
        return item?.nestedOptionIds?.contains(it.attrId.parseIntOrZero()) == true
    }
}

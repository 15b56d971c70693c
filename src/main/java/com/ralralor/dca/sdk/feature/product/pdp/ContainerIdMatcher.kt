/*
 * Predicate that matches a selectable item whose attrId equals the accordion item's optionId; with
 * a null accordion item, attrId is compared against null.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import accordion.DcaAccordionView

private class ContainerIdMatcher(
    private val item: DcaAccordionView.ItemEntity?
) : (DcaProductDetailContainer.SelectableItem) -> Boolean {
    override fun invoke(it: DcaProductDetailContainer.SelectableItem): Boolean {
        return it.attrId == item?.optionId
    }
}

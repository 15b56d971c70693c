/*
 * Predicate that matches a selectable item whose attrId equals the option item's optionId; with a
 * null option item, attrId is compared against null.
 */
package com.ralralor.dca.sdk.feature.product.pdp

import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import app.ui.list.OptionListView

private class ContainerNameMatcher(
    private val item: OptionListView.OptionItem?
) : (DcaProductDetailContainer.SelectableItem) -> Boolean {
    override fun invoke(it: DcaProductDetailContainer.SelectableItem): Boolean {
        return it.attrId == item?.optionId
    }
}

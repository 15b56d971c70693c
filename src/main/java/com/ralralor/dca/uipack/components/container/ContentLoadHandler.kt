/*
 * When an option item has highlighted content, sets the group view's measured content value to the
 * container's sumOptionPrice for the first highlighted option id.
 */
package com.ralralor.dca.uipack.components.container

import app.basket.adapter.OptionGroupView

internal class ContentLoadHandler(
    private val optionGroupView: OptionGroupView,
    private val container: DcaProductDetailContainer
) : (OptionGroupView.ItemEntity) -> Unit {

    override fun invoke(it: OptionGroupView.ItemEntity) {
        // With null or empty highlighted content, the view's value is left unchanged.
        if (!it?.highlightedContentValue.isNullOrEmpty()) {
            optionGroupView.dcaContentViewValueWithMeasure =
                container.sumOptionPrice(it?.highlightedContentValue?.firstOrNull()?.optionId)
        }
    }
}

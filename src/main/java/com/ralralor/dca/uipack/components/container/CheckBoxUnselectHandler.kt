/*
 * Forwards each checkbox unselect from an option group to the container's
 * onCheckBoxUnSelectedListener, paired with this handler's selection item.
 */
package com.ralralor.dca.uipack.components.container

import app.basket.adapter.OptionGroupView

internal class CheckBoxUnselectHandler(
    private val container: DcaProductDetailContainer,
    private val selectionItem: DcaProductDetailContainer.SelectionItem
) : (OptionGroupView.ItemEntity) -> Unit {

    override fun invoke(it: OptionGroupView.ItemEntity) {
        // With no listener set, the event is dropped.
        container.onCheckBoxUnSelectedListener?.invoke(
            it,
            selectionItem
        )
    }
}

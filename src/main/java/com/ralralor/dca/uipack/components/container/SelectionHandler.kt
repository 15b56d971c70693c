/*
 * Handles an accordion item event for one modifier group. When the item arrives unselected, it
 * removes the item's entries from the container and reports the base price to the
 * unselected-single-item listener. It then rewrites the accordion's price labels: a non-discount
 * item shows only the modifier-adjusted price, and a discount item shows the alternate special
 * price next to the adjusted old price. For every call, including null or selected items, it
 * reports its position and notifies the container that the selection changed.
 */
package com.ralralor.dca.uipack.components.container

import accordion.DcaAccordionView
import app.ui.ext.PriceFormatter.formatPrice
import app.ui.ext.PriceFormatter.isEmptyPrice

internal class SelectionHandler(
    private val accordionView: DcaAccordionView,
    private val container: DcaProductDetailContainer,
    private val selectionItem: DcaProductDetailContainer.SelectionItem,
    private val position: Int
) : (DcaAccordionView.ItemEntity?) -> Unit {

    override fun invoke(it: DcaAccordionView.ItemEntity?) {
        it?.takeIf { !it.isSelected }?.let {
            accordionView.dcaCaloriesLayout=false
            // Requires a non-null id; a null id throws here.
            container.removeItemsById(it.id!!)
            // Expects the SelectDetailAttributes subtype; any other subtype throws
            // ClassCastException.
            val selectItem = selectionItem as DcaProductDetailContainer.SelectionItem.SelectDetailAttributes
            container.getUnSelectedSingleItemListener()?.invoke(
                selectItem.price,
                it
            )
            // A null isDiscount takes the discount branch, just like true.
            if (selectItem.isDiscount == false) {
                accordionView.dcaOldPriceVisibility=false
                selectItem.price?.toDouble()
                    ?.let { price ->
                        accordionView.dcaSpecialPriceText =
                            formatPrice(
                                container.singleItemModifierPrice(
                                    it,
                                    price
                                ),
                                selectItem.currency
                            )
                        // The price layout stays visible unless isEmptyPrice reports the adjusted
                        // price as empty.
                        accordionView.dcaPriceLayoutVisibility=
                            !isEmptyPrice(
                                container.singleItemModifierPrice(
                                    it,
                                    price
                                )
                            )
                    }
            } else {
                // With no special price, the special text and its visibility keep their earlier
                // values.
                selectItem.specialPrice?.toDouble()?.let { price ->
                    accordionView.dcaOldPriceVisibility=true
                    accordionView.dcaSpecialPriceText =
                        formatPrice(
                            container.singleItemAlternatePrice(
                                it,
                                price
                            ), selectItem.currency
                        )
                    accordionView.dcaSpecialPriceVisibility=
                        !isEmptyPrice(
                            container.singleItemModifierPrice(
                                it,
                                price
                            )
                        )
                }
                // The old-price label always uses the base price, adjusted by the modifier.
                selectItem.price?.toDouble()?.let { price ->
                    accordionView.dcaOldPriceText =
                        formatPrice(
                            container.singleItemModifierPrice(
                                it,
                                price
                            ), selectItem.currency
                        )
                    accordionView.dcaOldPriceVisibility=
                        !isEmptyPrice(
                            container.singleItemModifierPrice(
                                it,
                                price
                            )
                        )
                }

            }
        }
        // Runs outside the unselected branch, so the position is reported even for selected or
        // null items.
        container.onModifierGroupPositionListener?.invoke(
            position
        )
        container.notifySelectedItemsChanged()
    }
}

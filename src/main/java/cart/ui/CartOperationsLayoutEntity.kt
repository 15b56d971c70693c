/*
 * Bundles picker data, the add callback, current and old price, and currency for the price row.
 */
package cart.ui

import app.dca.model.BaseEntity

data class CartOperationsLayoutEntity(
    val quantityPickerEntity: QuantityPickerEntity,
    val onAddClick: () -> Unit,
    val price: Double,
    val oldPrice: Double,
    val currency: String,
) : BaseEntity()

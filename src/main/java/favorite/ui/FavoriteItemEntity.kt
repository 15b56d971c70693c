/*
 * Display model for one favorite product, built on BaseEntity; defaults give a new item quantity
 * zero, enabled, favorite and not made to order.
 */
package favorite.ui

import app.dca.model.BaseEntity
import app.eltarix.EltaRixContentEntity
import app.tags.AppTagListEntity
import async.Async

/**
 * branchIdList and tagList are nullable Async wrappers, while madeToOrderTag and nutritionPopUp
 * are plain nullable values.
 */
data class FavoriteItemEntity(
    val id: String,
    val sku: String,
    val title: String,
    val productImage: String,
    val description: String,
    val brandName: String,
    val quantity: Int = 0,
    val price: Double,
    val oldPrice: Double,
    val isEnabled: Boolean = true,
    val currency: String,
    val branchIdList: Async<String>?,
    val hasOptions: Boolean,
    val isFavorite: Boolean = true,

    val tagList: Async<AppTagListEntity>?,

    val maxTagLimit: Int,

    val isMadeToOrder: Boolean = false,
    val madeToOrderTag: AppTagListEntity? = null,
    val calorieText: String,
    val nutritionPopUp: EltaRixContentEntity?

) : BaseEntity() {

}

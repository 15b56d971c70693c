/*
 * Describes an orderable item with price, old price, currency, stock, badge and nutrition data
 * plus nested choice groups; quantity, checkbox and reorder flags are mutable, while all other
 * fields are fixed.
 */
package app.order.items

import app.checkout5.NutritionInfo
import app.dca.model.BaseEntity

data class ItemEntity(
    val id: Long?,
    val text: String?,
    var quantity: Int?,
    val sku: String?,
    val thumbnail: String?,
    val price: Double?,
    val oldPrice: Double?,
    val content: String?,
    val currency: String?,
    val choices: List<Choice>?,
    val badge: Badge?,
    val badge2: Badge?,
    val badgeCount: Int?,
    val outOfStock: Boolean?,
    var isCheckedCheckbox: Boolean?,
    var isReOrderAvailable: Boolean?,
    val calorie: Badge?,
    val nutritionPopUp: NutritionInfo?
) : BaseEntity()

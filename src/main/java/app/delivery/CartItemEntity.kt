/*
 * Immutable cart item snapshot whose fields are all nullable.
 */
package app.delivery

import com.ralralor.dca.core.model.DcaResult

data class CartItemEntity(
    val sku: String? = null,
    val quantity: Int? = null,
    val itemState: DcaResult<Any>? = null,
    val basketSize: Int? = null,
    val isUpdateNeeded: Boolean? = true,
    val cartTotalPrice: Double?
)

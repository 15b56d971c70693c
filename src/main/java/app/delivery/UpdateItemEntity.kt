/*
 * Describes a change to an item and is not a BaseEntity itself; item has no default and must be
 * passed, though it may be null, while quantity, SDK options, the note and cart choices default to
 * null.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList

data class UpdateItemEntity(
    val qty: Int? = null,
    val options: List <ProductItemOption>? = null,
    val item: BaseEntity?,
    val productNote: String? = null,
    val cartOptions: List <DcaCartList.Choice>? = null
)

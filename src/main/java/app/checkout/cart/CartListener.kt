/*
 * Callbacks for reloading the cart and reporting an item's new quantity.
 */
package app.checkout.cart

import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList

interface CartListener {

    fun refresh()
    fun onItemChanged(item: DcaCartList.ItemEntity, newQuantity: String)
}

package app.cart.multi

import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList

/** One brand's share of a multi-brand cart: the brand and its cart rows. */
data class MultiCartEntry(
    val id: String?,
    val name: String?,
    val logo: String?,
    val listItems: List<DcaCartList.ItemEntity>?
)

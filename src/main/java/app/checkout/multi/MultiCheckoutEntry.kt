package app.checkout.multi

import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList

/** One brand's share of a multi-brand checkout or order: the brand and its summary rows. */
data class MultiCheckoutEntry(
    val id: String?,
    val name: String?,
    val logo: String?,
    val listItems: List<DcaOrderSummaryList.ItemEntity>?
)

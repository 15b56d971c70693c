package entity

import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList

/**
 * A suggestion to add with the given quantity and options.
 */
data class SuggestionOptionsEntity(
    val quantity: Int?,
    val suggestion: DcaSuggestList.ItemEntity?,
    val options: List<DcaCartList.Choice>?,
)

package indicator

import app.navigation3.NavigatorTransaction

/**
 * Page indicator settings for a fragment pager: the selected page, whether the indicator shows,
 * and the transaction that opens the pages.
 */
data class IndicatorConfig(
    val selectedPage: Int,
    val isVisible: Boolean,
    val configuration: NavigatorTransaction,
)

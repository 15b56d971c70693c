/*
 * Wraps a TransactionType. Equality follows the type, and two shared constants cover both values.
 */
package app.navigation3

data class NavigatorTransaction(val transactionType: TransactionType) {
    companion object {
        @JvmField
        val attachDetach = NavigatorTransaction(TransactionType.ATTACH_DETACH)

        @JvmField
        val showHide = NavigatorTransaction(TransactionType.SHOW_HIDE)
    }
}

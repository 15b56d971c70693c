/*
 * Lists the two transaction types a NavigatorTransaction can carry: show/hide or attach/detach.
 */
package app.navigation3

enum class TransactionType {
    SHOW_HIDE,
    ATTACH_DETACH
}

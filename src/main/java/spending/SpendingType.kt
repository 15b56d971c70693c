/*
 * Kinds of spending, each carrying the string code that identifies it.
 */
package spending

enum class SpendingType(val code: String) {
    PURCHASE("spending_order"),
    REFUND("spending_refund")
}

/*
 * Adjustment kinds, each carrying the lowercase code it matches.
 */
package app.checkout5

enum class AdjustmentType(val code: String) {
    PERCENTAGE("percent"),
    FIXED("fixed"),
    CUSTOM("custom")
}

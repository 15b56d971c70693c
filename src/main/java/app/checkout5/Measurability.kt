/*
 * Measurability kinds, each keyed by a lowercase string code.
 */
package app.checkout5

enum class Measurability(val code:String) {
    MEASURABLE("measurable"),
    UNMEASURABLE("non-measurable"),
    MIXED("mixed"),
    NONE("none");

    companion object {
        /**
         * Matching is exact, so null, unknown or differently cased codes such as "MIXED" give
         * NONE.
         */
        fun fromCode(code: String?): Measurability {
            return entries.find { it.code == code } ?: NONE
        }
    }
}

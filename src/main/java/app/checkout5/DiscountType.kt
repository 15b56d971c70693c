/*
 * Discount kinds. fromValue matches codes case-sensitively, so null or unmatched text such as
 * "Percent" gives Unknown.
 */
package app.checkout5

enum class DiscountType(val code: String) {
    Percent("percent"), Fixed("fixed"), Unknown("unknown");

    companion object Factory {
        fun fromValue(value: String?): DiscountType {
            if (value == null) return Unknown
            return values().firstOrNull { it.code == value } ?: Unknown
        }
    }
}

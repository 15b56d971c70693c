/*
 * Maps stored string values to LoyaltyType constants and back, with Unknown as the fallback.
 */
package loyalty.card

enum class LoyaltyType(private val type: String) {
    Loyalty("loyalty"),
    BrandLoyalty("brandLoyalty"),
    Unknown("unknown");

    companion object LoyaltyTypeLookup {
        fun fromValue(value: String?): LoyaltyType {
            // The match is exact and case-sensitive, so null or "Loyalty" returns Unknown.
            return LoyaltyType.values().find { it.type == value } ?: Unknown
        }
    }

    fun getType(): String {
        return type
    }
}

/*
 * Redemption states; findByName matches exact constant names, and null or unmatched input gives
 * NOT_REDEEMED.
 */
package app.checkout5

enum class RedeemStatus {
    REDEEMED_CART_KEY_MATCHED,
    REDEEMED_CART_KEY_UN_MATCHED,
    NOT_REDEEMED;

    companion object Factory {
        fun findByName(state: String?): RedeemStatus = values().firstOrNull { it.name == state }
            ?: NOT_REDEEMED
    }
}

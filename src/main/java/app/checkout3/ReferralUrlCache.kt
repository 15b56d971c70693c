/*
 * Holds one String under a private key; getUserId never returns null despite its nullable type,
 * since a missing value reads as an empty string.
 */
package app.checkout3

class ReferralUrlCache : CacheBase<String, String>(), UserIdentityApi {
    override fun getUserId(): String? = get(KEY_LOYALTY_URL).orEmpty()

    override fun setUserId(value: String) {
            put(KEY_LOYALTY_URL, value ?: "")
        }

    override fun clearUserId() {
        remove(KEY_LOYALTY_URL)
    }

    companion object {
        private const val KEY_LOYALTY_URL = "dca_loyalty_referral_url"
    }
}

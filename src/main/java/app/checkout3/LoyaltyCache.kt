/*
 * Stores or clears a single LoyaltyCustomer under a private key; storing null keeps the key with a
 * null value.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer

class LoyaltyCache : CacheBase<String, LoyaltyCustomer>(), LoyaltyApi {

    override fun clearLoyalty() {
        remove(KEY_LOYALTY)
    }

    override fun setLoyaltyCustomer(customer: LoyaltyCustomer?) {
        put(KEY_LOYALTY, customer)
    }

    companion object {
        private const val KEY_LOYALTY = "dca_loyalty"
    }
}

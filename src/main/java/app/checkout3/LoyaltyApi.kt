/*
 * Sets or clears the loyalty customer, accepting null as a value.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer

interface LoyaltyApi {
    fun setLoyaltyCustomer(loyaltyCustomer: LoyaltyCustomer?)
    fun clearLoyalty()
}

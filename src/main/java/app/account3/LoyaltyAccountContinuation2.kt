package app.account3

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer

/**
 * Forwards the [LoyaltyCustomer] object that is passed to this instance to the
 * loyalty points cache data source.
 */
internal fun AccountRepositoryImpl.loyaltyAccountContinuation2(loyaltyCustomer: LoyaltyCustomer?) {
    val casa = loyaltyCacheDataSource
    // A null customer is passed to the cache as is.
    casa.setLoyaltyCustomer(loyaltyCustomer)
}

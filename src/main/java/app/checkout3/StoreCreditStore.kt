/*
 * Keeps the store-credit flag under one fixed key. clearStoreCredit removes the entry rather than
 * writing false, and setStoreCredit passes null through as well.
 */
package app.checkout3

class StoreCreditStore : CacheBase<String, Boolean>(), StoreCreditApi {
    override fun getStoreCredit(): Boolean? {
        return get(STORE_CREDIT_KEY)
    }

    override fun clearStoreCredit() {
        remove(STORE_CREDIT_KEY)
    }

    override fun setStoreCredit(useStoreCredit: Boolean?) {
        put(STORE_CREDIT_KEY, useStoreCredit)
    }

    companion object {
        private const val STORE_CREDIT_KEY = "dca_store_credit"
    }
}

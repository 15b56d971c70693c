/*
 * Reads, sets or clears a nullable store-credit usage flag.
 */
package app.checkout3

interface StoreCreditApi {
    fun getStoreCredit(): Boolean?
    fun clearStoreCredit()
    fun setStoreCredit(useStoreCredit: Boolean?)
}

/*
 * Holds one Boolean flag under a private key; isEnabled reads true when nothing is stored, so
 * reset returns the flag to true.
 */
package app.checkout3

class PaymentCardsFlagCache : CacheBase<String, Boolean>(), ToggleApi {
    override fun isEnabled(): Boolean = get(KEY_SAVED_PAYMENT_CARDS_EMPTY) ?: true

    override fun setEnabled(value: Boolean) {
            put(KEY_SAVED_PAYMENT_CARDS_EMPTY, value)
        }

    override fun reset() {
        remove(KEY_SAVED_PAYMENT_CARDS_EMPTY)
    }

    companion object {
        private const val KEY_SAVED_PAYMENT_CARDS_EMPTY = "dca_is_saved_payment_cards_empty"
    }
}

/*
 * Keeps the payment-required flag under one key; reading an absent flag yields false.
 */
package app.checkout3

class PaymentRequiredStore : CacheBase<String, Boolean>(), PaymentRequiredApi {
    override fun setPaymentRequired(isRequired: Boolean?) {
        // A null argument rewrites the current value. With nothing stored,
        // setPaymentRequired(null) writes false; after true, it writes true again.
        put(PAYMENT_REQUIRED_KEY, isRequired ?: isPaymentRequired())
    }

    override fun isPaymentRequired(): Boolean {
        return get(PAYMENT_REQUIRED_KEY) ?: false
    }

    companion object {
        private const val PAYMENT_REQUIRED_KEY = "dca_payment_required"
    }
}

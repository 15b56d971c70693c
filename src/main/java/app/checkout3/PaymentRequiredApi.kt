/*
 * Stores a nullable payment-required flag and reads it back.
 */
package app.checkout3

interface PaymentRequiredApi {
    fun setPaymentRequired(isRequired: Boolean?)
    fun isPaymentRequired(): Boolean?
}

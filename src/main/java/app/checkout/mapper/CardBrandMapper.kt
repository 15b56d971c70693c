/*
 * Picks the payment-method drawable for a card brand code by testing membership in each CardBrand2
 * entry's code collection, falling back to an unknown-card icon.
 */
package app.checkout.mapper

import cardbrand.CardBrand2
import app.R
import app.mapper.Mapper

class CardBrandMapper : Mapper<String?, Int> {
    companion object {}

    /**
     * The first matching branch wins, so a code listed under two brands maps to the earlier one in
     * this list.
     */
    override fun apply(input: String?): Int = when (input) {
        in CardBrand2.MASTERCARD.codes -> R.drawable.payment_mastercard
        in CardBrand2.AMERICANEXPRESS.codes -> R.drawable.payment_amex
        in CardBrand2.DINERSCLUB.codes -> R.drawable.payment_diners
        in CardBrand2.JCB.codes -> R.drawable.payment_jcb
        in CardBrand2.MADA.codes -> R.drawable.payment_mada
        in CardBrand2.SADAD.codes -> R.drawable.payment_sadad
        in CardBrand2.STRIPE.codes -> R.drawable.payment_stripe
        in CardBrand2.DISCOVER.codes -> R.drawable.payment_discover
        else -> R.drawable.payment_unknown
    }
}

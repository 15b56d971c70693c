// Stand-in for the card payment provider's tokenisation client (a payment service, not rebuilt):
// a complete card (a number that passes the Luhn check, a month 1-12, a year, a CVV of 3-4 digits)
// gets a one-off token made on this machine; anything else reaches the failure listener. Nothing is
// sent or charged.
package app.base

import java.util.UUID

class CardTokeniser {

    class TokenisationResponse(val token: String?)

    private var onTokenised: ((TokenisationResponse?) -> Unit)? = null
    private var onFailed: (() -> Unit)? = null

    fun setOnTokenisedListener(listener: (TokenisationResponse?) -> Unit) {
        onTokenised = listener
    }

    fun setOnTokenisationFailedListener(listener: () -> Unit) {
        onFailed = listener
    }

    fun tokeniseCard(
        cardNumber: String?,
        cardHolderName: String?,
        cardExpiryMonth: String?,
        cardExpiryYear: String?,
        cardCvv: String?
    ) {
        val digits = cardNumber?.filter { it.isDigit() }.orEmpty()
        val valid = digits.length in 12..19 && luhn(digits) &&
            cardExpiryMonth?.toIntOrNull() in 1..12 && cardExpiryYear?.toIntOrNull() != null &&
            cardCvv?.length in 3..4 && cardCvv.orEmpty().all { it.isDigit() }
        if (valid) onTokenised?.invoke(TokenisationResponse("tok_" + UUID.randomUUID())) else onFailed?.invoke()
    }

    private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { index, c ->
        val d = c - '0'
        if (index % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0
}

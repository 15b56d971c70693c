package app.restaurant.builder

import android.text.Editable
import carddetection.CardDetection

/**
 * Follows a card number as it is typed: the brand detected from its leading digits (reported
 * through onCardBrandChanged when it changes) and whether the number is complete, that is, a
 * length the brand uses and a valid Luhn check digit.
 * The enable calls name the fields of the card form; only the number is read here.
 */
class CardInputBuilder {
    private var brandChanged: ((CardDetection) -> Unit)? = null

    var cardDetection: CardDetection? = null
        private set

    var isComplete: Boolean = false
        private set

    fun enableCardNumber() = Unit
    fun enableExpiry() = Unit
    fun enableCvv() = Unit
    fun enableNameOnCard() = Unit
    fun enableZip() = Unit
    fun enableBrandDetection() = Unit
    fun enableFormatting() = Unit

    fun onCardBrandChanged(block: (CardDetection) -> Unit) {
        brandChanged = block
    }

    fun afterTextChanged(s: Editable) {
        val digits = s.filter { it.isDigit() }.toString()
        val detection = CardDetection.detect(digits)
        if (detection != cardDetection) {
            cardDetection = detection
            brandChanged?.invoke(detection)
        }
        isComplete = digits.length in detection.lengths && luhn(digits)
    }

    private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0
}

fun oyster(block: CardInputBuilder.() -> Unit): CardInputBuilder = CardInputBuilder().apply(block)

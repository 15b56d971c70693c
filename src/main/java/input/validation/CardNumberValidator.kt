/*
 * Validates a card number by passing the text, with spaces removed, through a configured
 * card-input helper. The number is accepted only when the helper reports complete input with a
 * recognised brand. The detected brand is also exposed as selectedBrand.
 */
package input.validation

import android.text.SpannableStringBuilder
import app.res.TextIds
import app.restaurant.builder.oyster
import app.ui.ext.removeSpaces
import carddetection.CardDetection
import cardbrand.CardBrand2

open class CardNumberValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.cardNumberMessage

    private val cardInput = oyster {
        enableCardNumber()
        enableExpiry()
        enableCvv()
        enableNameOnCard()
        enableZip()
        enableBrandDetection()
        enableFormatting()
        // Maps each known detection type to its CardBrand2; any other detection, including
        // Unknown, sets the brand to null.
        onCardBrandChanged {
            selectedBrand = if (it is CardDetection.Mastercard) CardBrand2.MASTERCARD
            else if (it is CardDetection.Visa) CardBrand2.VISA
            else if (it is CardDetection.AmericanExpress) CardBrand2.AMERICANEXPRESS
            else if (it is CardDetection.DinersClub) CardBrand2.DINERSCLUB
            else if (it is CardDetection.Discover) CardBrand2.DISCOVER
            else if (it is CardDetection.Jcb) CardBrand2.JCB
            else if (it is CardDetection.Mada) CardBrand2.MADA
            else null
        }
    }

    var selectedBrand: CardBrand2? = null
        private set(value) {
            field = value
        }

    override fun validate(
        input: CharSequence?
    ): Boolean {
        val editable = SpannableStringBuilder(input.toString().removeSpaces())
        cardInput.afterTextChanged(editable)
        // A null detection or CardDetection.Unknown fails even when the input is complete.
        return cardInput.isComplete
        && cardInput.cardDetection != null
        && cardInput.cardDetection !is CardDetection.Unknown
    }
}

/*
 * Turns an optional saved card into the pay-with list's credit card entry, or null when no card is
 * given. The card type picks a brand icon, the masked number is shown after four stars, and the
 * other fields are copied across unchanged before the entry is built by position.
 */
package app.checkout.mapper

import cardbrand.CardBrand2.AMERICANEXPRESS
import cardbrand.CardBrand2.DINERSCLUB
import cardbrand.CardBrand2.DISCOVER
import cardbrand.CardBrand2.JCB
import cardbrand.CardBrand2.MADA
import cardbrand.CardBrand2.MASTERCARD
import cardbrand.CardBrand2.SADAD
import cardbrand.CardBrand2.STRIPE
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList.PaymentMethod2.CreditCard
import app.mapper.Mapper
import theme.Drawables

class SavedCardPayWithMapper : Mapper<SavedCard?, CreditCard?> {

    override fun apply(input: SavedCard?): CreditCard? {
        return input?.let {
            val publicHash = it.publicHash
            // A type listed under none of the eight brands gets the default card icon.
            val type = it.cardType
            // The first brand whose card types contain the card's type picks the icon
            val cardIconRes =
                if (MASTERCARD.cardTypes.contains(type)) Drawables.icMastercard
                else if (AMERICANEXPRESS.cardTypes.contains(type)) Drawables.icAmericanExpress
                else if (DINERSCLUB.cardTypes.contains(type)) Drawables.icDinersClub
                else if (JCB.cardTypes.contains(type)) Drawables.icJcb
                else if (MADA.cardTypes.contains(type)) Drawables.icMada
                else if (SADAD.cardTypes.contains(type)) Drawables.icSadad
                else if (STRIPE.cardTypes.contains(type)) Drawables.icStripe
                else if (DISCOVER.cardTypes.contains(type)) Drawables.icDiscover
                else Drawables.icCardDefault

            val publicHash1 = it.publicHash
            val paymentMethodCode = it.paymentMethodCode
            val binNumber = it.bin
            // The masked value's text is left-padded with zeros to at least four characters, so a
            // value reading 42 shows as **** 0042, while longer text is kept whole.
            val last4Digits = String.format(
                "**** %s",
                it.maskedCc?.toString()?.padStart(4, '0')
            )
            val expirationDate = it.expirationDate
            val requiresCvv = it.requiresCvv
            val isDefault = it.isDefault

            // Arguments are positional, so their order must follow CreditCard's parameters; the
            // public hash fills both the first and third slots.
            CreditCard(
                publicHash,
                false,
                publicHash1,
                paymentMethodCode,
                last4Digits,
                binNumber,
                expirationDate,
                requiresCvv,
                cardIconRes,
                isDefault
            )
        }
    }

    companion object
}

/*
 * Maps a payment method to a pay-with list item, choosing from its code whether the item can
 * expand and which badge icon it shows.
 */
package app.checkout.mapper

import app.checkout5.PaymentMethod2
import app.resources2.BadgeResources
import app.resources2.ColorRes
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import app.mapper.Mapper

class PaymentMethodMapper(private val currency: String) : Mapper<PaymentMethod, DcaPayWithList.PaymentItem> {

    override fun apply(input: PaymentMethod): DcaPayWithList.PaymentItem {
        // Only the card, Payfort, Stripe credit card and Iyzico codes set hasItems, though the
        // item's own list is always empty here.
        val isAllowedLink = input.code == PaymentMethod2.CARD.code
                || input.code == PaymentMethod2.PAYFORT.code
                || input.code == PaymentMethod2.STRIPE_CREDIT_CARD.code
                || input.code == PaymentMethod2.IYZICO.code
        // All four card-like codes share the card badge, and any unknown code falls back to the
        // card-on-delivery badge.
        val logoRes = when {
            input.code == PaymentMethod2.CARD.code -> BadgeResources.card
            input.code == PaymentMethod2.STRIPE_CREDIT_CARD.code -> BadgeResources.card
            input.code == PaymentMethod2.PAYFORT.code -> BadgeResources.card
            input.code == PaymentMethod2.CASH_ON_DELIVERY.code -> BadgeResources.cashOnDelivery
            input.code == PaymentMethod2.CARD_ON_DELIVERY.code -> BadgeResources.cardOnDelivery
            input.code == PaymentMethod2.IYZICO.code -> BadgeResources.card
            else -> BadgeResources.cardOnDelivery
        }
        // The fee comes from the method, but the currency is the one given at construction; the
        // active and passive colors are fixed resources.
        return DcaPayWithList.PaymentItem(
            id = input.code,
            name = input.title,
            fee = input.fee,
            currency = currency,
            items = emptyList(),
            hasItems = isAllowedLink,
            icon = logoRes,
            activeColor = ColorRes.active,
            passiveColor = ColorRes.inactive
        )
    }

    companion object
}

/*
 * Converts a saved card into its display entity with a brand logo, a masked number and a default
 * flag.
 */
package app.mapper

import account.cards.SavedCardEntity
import com.ralralor.dca.sdk.model.account.card.SavedCard
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.mapper.Mapper
import cardbrand.CardBrand2

class SavedCardMapper : Mapper<SavedCard, SavedCardEntity> {
    override fun apply(input: SavedCard): SavedCardEntity {
        // Brands are tested in the order written, and the first whose cardTypes contains the card
        // type wins; no match gives the default logo.
        val image = when {
            CardBrand2.MASTERCARD.cardTypes
                .contains(input.cardType) -> BadgeResources.mastercardLogo
            CardBrand2.AMERICANEXPRESS.cardTypes
                .contains(input.cardType) -> DrawableIds.americanExpressLogo
            CardBrand2.DINERSCLUB.cardTypes
                .contains(input.cardType) -> DrawableIds.dinersClubLogo
            CardBrand2.JCB.cardTypes
                .contains(input.cardType) -> DrawableIds.jcbLogo
            CardBrand2.MADA.cardTypes
                .contains(input.cardType) -> DrawableIds.madaLogo
            CardBrand2.SADAD.cardTypes
                .contains(input.cardType) -> DrawableIds.sadadLogo
            CardBrand2.STRIPE.cardTypes
                .contains(input.cardType) -> DrawableIds.stripeLogo
            CardBrand2.DISCOVER.cardTypes
                .contains(input.cardType) -> DrawableIds.discoverLogo
            else -> DrawableIds.defaultCardLogo
        }
        // The masked number is left-padded with zeros to four characters after the asterisks, so
        // 42 becomes "**** 0042"; a null isDefault becomes false.
        return SavedCardEntity(
            publicHash = input.publicHash,
            maskedCc = "**** ${input.maskedCc?.toString()?.padStart(4, '0')}",
            cardIcon = image,
            isDefault = input.isDefault ?: false,
        )
    }

    companion object
}

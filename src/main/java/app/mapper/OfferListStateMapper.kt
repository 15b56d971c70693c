/*
 * Turns a promotions state into an offer list where title rows are followed by their offers.
 * Offers with a null or empty category are first recast as online offers. If the Session store
 * enables promotion categorization, offers are grouped and emitted in a fixed order: dine-in, then
 * online-and-dine-in, then online, each under its own title. Otherwise every offer goes under a
 * single online title. The injected offerListMapper converts each group into items.
 */
package app.mapper

import app.checkout5.FulfillmentType
import app.delivery.OffersEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList

/**
 * This mapper may return null for a group, and apply treats that as no items, so the title row is
 * still added.
 */
class OfferListStateMapper constructor(
    private val offerListMapper: Mapper<List<PromotionExpose>, List<DcaOfferList.OfferItem>?>,
) : Mapper<PromotionsState?, OffersEntity> {

    companion object {}

    override fun apply(input: PromotionsState?): OffersEntity {
        val offerItems = mutableListOf<DcaOfferList.OfferItem>()
        // Offers without a category are treated as online offers
        val filteredOffers = input?.promotions
            ?.map { if(it.category.isNullOrEmpty()) it.copy(category = FulfillmentType.ONLINE.type) else it }
            ?: emptyList()
        val config = Session.provideStore()

        // The flag is compared with true because it is nullable, so a missing store or a null flag
        // takes the uncategorized branch.
        if (config != null && config.promotionCategorization == true) {
            // Categories other than the three read below are grouped but never added. For example,
            // the categories [DINE_IN, "", X] give Title(DINE_IN), its offer, Title(ONLINE), and
            // the recast "" offer, while X is not shown.
            val groupedOffers = filteredOffers.groupBy { it.category }

            val dineInOffers = groupedOffers[FulfillmentType.DINE_IN.type]
            val onlineAndDineInOffers = groupedOffers[FulfillmentType.ONLINE_AND_DINE_IN.type]
            val onlineOffers = groupedOffers[FulfillmentType.ONLINE.type]

            // A title is added only when its group has at least one offer, so the list never holds
            // a header with no group behind it.
            if (dineInOffers?.isNotEmpty() == true) {
                offerItems.add(DcaOfferList.OfferItem.Title(FulfillmentType.DINE_IN))
                offerItems.addAll(offerListMapper.apply(dineInOffers) ?: emptyList())
            }
            if (onlineAndDineInOffers?.isNotEmpty() == true) {
                offerItems.add(DcaOfferList.OfferItem.Title(FulfillmentType.ONLINE_AND_DINE_IN))
                offerItems.addAll(offerListMapper.apply(onlineAndDineInOffers) ?: emptyList())
            }
            if (onlineOffers?.isNotEmpty() == true) {
                offerItems.add(DcaOfferList.OfferItem.Title(FulfillmentType.ONLINE))
                offerItems.addAll(offerListMapper.apply(onlineOffers) ?: emptyList())
            }
        } else {
            if (filteredOffers.isNotEmpty()) {
                offerItems.add(DcaOfferList.OfferItem.Title(FulfillmentType.ONLINE))
                offerItems.addAll(offerListMapper.apply(filteredOffers) ?: emptyList())
            }
        }

        // A null state yields isLoading false and an empty offer list.
        return OffersEntity(
            isLoading = input?.isLoading ?: false,
            offerList = offerItems
        )
    }
}

/*
 * Maps each promotion one-to-one to an offer item, and a null list gives null. For COMO promotions
 * the applied flag comes from redeemed, and for other types from the coupon's applied value. The
 * action button shows only for COUPON or COMO promotions that are not deals.
 */
package app.mapper

import app.checkout5.PromotionType
import app.commerce.localizedResId
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList

class PromotionExposeMapper constructor() :
    Mapper<List<PromotionExpose>?, List<DcaOfferList.OfferItem>?> {
    override fun apply(input: List<PromotionExpose>?): List<DcaOfferList.OfferItem>? {
        // isDeal is compared with true, so a null isDeal counts as not a deal: a COUPON promotion
        // with null isDeal shows the button, and one with isDeal true hides it.
        return input?.map { promotion ->
            DcaOfferList.OfferItem.Offer(
                id = promotion.id,
                title = promotion.title, description = promotion.description,
                promotionType = promotion.type,
                image = promotion.image,
                isCouponApplied = if(promotion.type == PromotionType.COMO.code) promotion.redeemed else promotion.coupon?.applied,
                couponCode = promotion.coupon?.code,
                key = promotion.key,
                isButtonVisible = promotion.isDeal != true && (promotion.type == PromotionType.COUPON.code || promotion.type == PromotionType.COMO.code),
                comoPromotionState = promotion.comoPromotionState,
                brandLogo = promotion.brandLogo,
                placeHolderImage = promotion.isDeal.localizedResId()
            )
        }
    }

    companion object
}

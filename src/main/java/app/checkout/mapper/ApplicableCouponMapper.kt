/*
 * Turns a promotions state into the applicable-coupon list entity. apply keeps only non-deal
 * COUPON and COMO promotions and maps each to a list item, with formatDiscount building the
 * discount label. The loading flag is passed through as is.
 */
package app.checkout.mapper

import app.checkout5.DiscountType
import app.checkout5.PromotionType
import app.commerce.convertDateFormat
import app.commerce.isZero
import app.delivery.ApplicableCouponsEntity
import app.ui.ext.PriceFormatter
import app.ui.ext.parseIntOrZero
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.PromotionsState
import com.ralralor.dca.uipack.components.list.vertical.applicableCoupon.DcaApplicableCouponList
import app.mapper.Mapper

class ApplicableCouponMapper : Mapper<PromotionsState?, ApplicableCouponsEntity> {

    /**
     * Rounds and formats the amount first. Percent types get a trailing "%". Other types get the
     * session currency as a prefix, unless the formatted value parses to zero; then the label is
     * empty so no "0" amount is shown.
     */
    private fun formatDiscount(discountAmount: Double?, type: String?): String {
        val value = PriceFormatter.formatValue(PriceFormatter.roundValue(discountAmount))
        return if (DiscountType.fromValue(type) == DiscountType.Percent) {
            "$value%"
        } else {
            if (value.parseIntOrZero().isZero()) {
                ""
            } else {
                "${Session.provideCurrency()} $value"
            }
        }
    }

    /**
     * A null state gives a not-loading entity with a null coupon list.
     */
    override fun apply(input: PromotionsState?) = ApplicableCouponsEntity(
        input?.isLoading ?: false,
        input?.promotions?.filter {
            // A null isDeal counts as not a deal. Any other promotion type is dropped.
            it.isDeal != true && (it.type == PromotionType.COUPON.code || it.type == PromotionType.COMO.code)
        }?.map {
            DcaApplicableCouponList.CouponItem(
                it.id,
                it.type,
                it.coupon?.code,
                if (it.type == PromotionType.COUPON.code) {
                    // The applied flag comes from the coupon for COUPON promotions and from
                    // redeemed for COMO ones.
                    it.coupon?.applied
                } else it.redeemed,
                it.title,
                null,
                it.end.convertDateFormat("yyyy-MM-dd'T'hh:mm:ss", "dd MMMM yyyy"),
                formatDiscount(it.discountAmount, it.discountType),
                it.comoPromotionState
            )
        }
    )
}

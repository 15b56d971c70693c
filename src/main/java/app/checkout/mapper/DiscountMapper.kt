/*
 * Maps a discount or reward into a coupon list row with two description lines. The first is the
 * enabled description text; the second is a disabled line carrying the formatted end date.
 */
package app.checkout.mapper

import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import app.extensions.formatDate
import app.mapper.Mapper

class DiscountMapper : Mapper<DiscountAndReward, DcaCouponList.ItemEntity> {
    companion object {}

    override fun apply(input: DiscountAndReward): DcaCouponList.ItemEntity {
        // A null end date leaves validUntil as an empty string.
        val formatedDate = input.endDate?.formatDate(
            "yyyy-MM-dd'T'hh:mm:ss"
        ) ?: ""

        // isApplied and isRedeemable are true only when the source flag is exactly true, so null
        // counts as false. isPromotion is passed through unchanged.
        return DcaCouponList.ItemEntity(
            id = input.key,
            title = input.name,
            isApplied = input.isApplied == true,
            descriptionList = listOf(
                DcaCouponList.InnerItemEntity(
                    title = input.description,
                    isEnabled = true,
                ),
                DcaCouponList.InnerItemEntity(
                    title = null,
                    isEnabled = false,
                    validUntil = formatedDate
                )
            ),
            isPromotion = input.isPromotion,
            couponCode = input.couponCode,
            isRedeemable = input.redeemable == true
        )
    }
}

package app.checkout.mapper

import com.ralralor.dca.sdk.model.checkout.DiscountAndReward
import com.ralralor.dca.uipack.components.list.vertical.coupon.DcaCouponList
import extensions.convertDateFormat
import mapping.Mapper

class DiscountMapper : Mapper<DiscountAndReward, DcaCouponList.CouponItem> {
    companion object

    override fun apply(input: DiscountAndReward): DcaCouponList.CouponItem {
        val formatedDate = convertDateFormat(
            date = input.endDate,
            currentFormat = "yyyy-MM-dd'T'hh:mm:ss",
            defaultValue = ""
        )

        return DcaCouponList.CouponItem(
            id = input.key,
            code = input.name,
            isSelected = input.isApplied == true,
            description = listOf(
                DcaCouponList.DescriptionItem(
                    title = input.description,
                    isTitle = true,
                ),
                DcaCouponList.DescriptionItem(
                    title = null,
                    isTitle = false,
                    expiryDate = formatedDate
                )
            ),
            isPromotion = input.isPromotion,
            couponCode = input.couponCode,
            isRedeemable = input.redeemable == true
        )
    }
}

/*
 * Turns a possibly null active reward into a discount list item: deals and coupons get their own
 * item types, and anything else, including a null reward or null type, becomes the empty item.
 */
package app.checkout.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.ActiveRewardType
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import app.mapper.Mapper

class ActiveRewardDiscountMapper : Mapper<ActiveReward?, DcaDiscountList.DiscountItem> {

    /**
     * The safe call sends a null input to the else branch.
     */
    override fun apply(input: ActiveReward?): DcaDiscountList.DiscountItem = when (input?.activeType) {
        ActiveRewardType.DEAL -> DcaDiscountList.DiscountItem.Deal(
            title = input.name,
            description = input.description
        )
        ActiveRewardType.COUPON -> DcaDiscountList.DiscountItem.Coupon(
            id = input.key,
            title = input.code,
            couponCode = input.couponCode,
            description = if (input.isComoCode) {
                // Como codes show the raw name; other coupons prefix the session currency and add
                // "OFF", e.g. currency AED and name 10 give "AED 10 OFF".
                input.name
            } else {
                "${Session.provideCurrency()} ${input.name} OFF"
            },
            isComoCode = input.isComoCode
        )
        else -> DcaDiscountList.DiscountItem.Empty
    }

    companion object
}

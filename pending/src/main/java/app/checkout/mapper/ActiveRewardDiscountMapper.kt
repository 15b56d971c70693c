package app.checkout.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.ActiveReward
import com.ralralor.dca.sdk.model.checkout.ActiveRewardType
import com.ralralor.dca.uipack.components.list.vertical.discount.DcaDiscountList
import v.Mapper

class ActiveRewardDiscountMapper : Mapper<ActiveReward?, DcaDiscountList.DiscountItem> {

    /**
     * A null reward, or a type other than DEAL or COUPON, maps to Empty. In the two named branches
     * the input is known to be non-null.
     */
    override fun apply(input: ActiveReward?): DcaDiscountList.DiscountItem = when (input?.activeType) {
        ActiveRewardType.DEAL -> DcaDiscountList.DiscountItem.Deal(
            priceTypeTitle = input.name,
            saleText = input.description
        )
        ActiveRewardType.COUPON -> DcaDiscountList.DiscountItem.Coupon2(
            id = input.key,
            nameCode = input.code,
            value = input.couponCode,
            saleText = if (input.isComoCode()) {
                input.name
            } else {
                "${Session.provideCurrency()} ${input.name} OFF"
            },
            isCome = input.isComoCode()
        )
        else -> DcaDiscountList.DiscountItem.Empty
    }

    companion object
}

package app.checkout.mapper

import android.content.Context
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import commerce.cartItemLoyaltyPoints
import commerce.formatDeliveryTime
import commerce.isBetween
import commerce.productCalorie
import app.R
import app.extensions.parseDate
import java.lang.ref.WeakReference
import app.mapper.Mapper

open class CartItemMapper2(
    private val currency: String?,
    private val context: WeakReference<Context>
) : Mapper<CartItem, DcaOrderSummaryList.ItemEntity> {
    companion object {}

    override fun apply(input: CartItem): DcaOrderSummaryList.ItemEntity {
        val startTbp = parseDate(input.product?.timeBasedPromotion?.start, "")
        val endTbp = parseDate(input.product?.timeBasedPromotion?.end, "")

        val price = if (input.product?.timeBasedPromotion?.isTimeBased == true && startTbp.isBetween(endTbp)) {
            input.product?.timeBasedPromotion?.price
        } else {
            input.product?.price
        }

        return DcaOrderSummaryList.ItemEntity(
            index = input.id,
            id = input.product?.id,
            sku = input.sku,
            name = input.product?.name,
            quantity = input.qty,
            price = price,
            totalPrice = input.totalPrice,
            currency = currency,
            imageUrl = input.product?.productImageUrl(),
            selections = input.options?.mapTo(ArrayList()) { option ->
                DcaOrderSummaryList.Choice(
                    option.attrId,
                    option.getLabel()?.trim(),
                    option.price,
                    option.specialPrice,
                    option.labelRaw,
                    option.quantity,
                    option.getValueRaw()?.trim(),
                    optionSku = option.optionSku,
                    attrId = option.attrVal
                )
            },
            selectionCount = input.options?.filter {
                it.attrId != input.options?.firstOrNull()?.attrId
            }?.size,
            timeBasedPromotion = input.product?.timeBasedPromotion?.takeIf {
                it.isTimeBased == true && startTbp.isBetween(endTbp)
            }?.let { timeBasedPromotion ->
                DcaTimeBasedPromotionView.Entity(
                    caption = timeBasedPromotion.caption,
                    date = endTbp,
                    level = timeBasedPromotion.level,
                    price = timeBasedPromotion.price
                )
            },
            note = input.productNote,
            badgePreOrder = DcaPreOrderBadgeView.Entity(
                text = formatDeliveryTime(input.product?.availabilityStartTime, context.get())
            ),
            status = input.product?.availabilityStatus,
            badge = input.product?.madeToOrder.let {
                DcaOrderSummaryList.Badge(
                    it?.preparationTagText,
                    backgroundColor = it?.preparationBgColor,
                    startIcon = R.drawable.made_to_order_start_icon,
                    endIcon = R.drawable.made_to_order_end_icon,
                    isShown = it?.isMadeToOrder ?: false,
                    madeOnText = it?.sameDayDuration,
                    readyByText = it?.nextDayDuration
                )
            },
            calorie = input.product?.productCalorie(input.options)?.let {
                DcaOrderSummaryList.Badge(
                    text = it.calorie,
                    textColor = it.unitOfMeasure,
                )
            },
            loyaltyPoint = input.cartItemLoyaltyPoints(input.qty),
            displayNote = Session.provideProductNotesEnabled()
        ).apply {
            attributes.putString(
                "name",
                input.product?.brandInfo?.name ?: Session.provideBrand()
            )
            attributes.putString(
                "logo",
                input.product?.brandInfo?.logo
            )
            attributes.putString("category", input.product?.topCategory)
            attributes.putString("category2", input.product?.bottomCategory)
            attributes.putString("analytic_name", input.product?.analyticalData?.name)
        }
    }
}

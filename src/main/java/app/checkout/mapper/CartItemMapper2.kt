/*
 * Converts a cart line into an order-summary row. It resolves the price to show, maps selected
 * options to choices, and attaches promotion, pre-order, made-to-order, calorie and loyalty data.
 * The promotion dates are parsed once and reused for both the price choice and the promotion
 * badge. Brand, category and analytic values go into the entity's attributes after construction.
 */
package app.checkout.mapper

import android.content.Context
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import app.commerce.cartItemLoyaltyPoints
import app.commerce.formatDeliveryTime
import app.commerce.isBetween
import app.commerce.productPriceSummary as productCalorie
import app.R
import app.extensions.parseDate
import java.lang.ref.WeakReference
import app.mapper.Mapper

/**
 * The context is held weakly and read only when formatting the pre-order start time. If it has
 * been cleared, get() hands null to that formatter.
 */
open class CartItemMapper2(
    private val currency: String?,
    private val context: WeakReference<Context>
) : Mapper<CartItem, DcaOrderSummaryList.ItemEntity> {
    companion object {}

    override fun apply(input: CartItem): DcaOrderSummaryList.ItemEntity {
        // Parsed up front because both the price choice and the promotion badge test the same
        // window.
        val startTbp = input.product?.timeBasedPromotion?.start.parseDate("")
        val endTbp = input.product?.timeBasedPromotion?.end.parseDate("")

        // Price precedence is an active time-based promotion's price, then the special price, then
        // the regular price. For example, with the promotion inactive, specialPrice null and price
        // 10, the row shows 10.
        val price = if (input.product?.timeBasedPromotion?.isTimeBased == true && startTbp.isBetween(endTbp)) {
            input.product?.timeBasedPromotion?.price
        } else {
            input.product?.specialPrice ?: input.product?.price
        }

        return DcaOrderSummaryList.ItemEntity(
            id = input.id,
            productId = input.product?.id,
            sku = input.sku,
            text = input.product?.name,
            count = input.qty,
            price = price,
            totalPrice = input.totalPrice,
            currency = currency,
            thumbnail = input.product?.productImageUrl(),
            choices = input.options?.mapTo(ArrayList()) { option ->
                DcaOrderSummaryList.Choice(
                    option.attrId,
                    option.label?.trim(),
                    option.price,
                    option.specialPrice,
                    option.labelRaw,
                    option.quantity,
                    option.valueRaw?.trim(),
                    optionSku = option.optionSku,
                    attrValue = option.attrVal
                )
            },
            expandCollapseWrapperCount = input.options?.filter {
                // Counts options whose attribute id differs from the first option's. For example,
                // attrIds a, a, b, c give 2. Null options give a null count.
                it.attrId != input.options?.firstOrNull()?.attrId
            }?.size,
            timeBasedPromotion = input.product?.timeBasedPromotion?.takeIf {
                // Uses the same condition as the price choice, so the badge appears exactly when
                // the promotional price is shown.
                it.isTimeBased == true && startTbp.isBetween(endTbp)
            }?.let { timeBasedPromotion ->
                DcaTimeBasedPromotionView.Entity(
                    caption = timeBasedPromotion.caption,
                    endDate = endTbp,
                    level = timeBasedPromotion.level,
                    price = timeBasedPromotion.price
                )
            },
            productNote = input.productNote,
            preOrder = DcaPreOrderBadgeView.Entity(
                preOrderStartTime = input.product?.availabilityStartTime.formatDeliveryTime(context.get())
            ),
            availabilityStatus = input.product?.availabilityStatus,
            madeToOrderBadge = input.product?.madeToOrder.let {
                // Plain let, not ?.let, runs even when madeToOrder is null, so every row gets a
                // Badge. In that case isMadeToOrder defaults to false and the text, color and
                // durations are null.
                DcaOrderSummaryList.Badge(
                    it?.preparationTagText,
                    color = it?.preparationBgColor,
                    badgeStartIcon = R.drawable.made_to_order_start_icon,
                    badgeEndIconWithStartIcon = R.drawable.made_to_order_end_icon,
                    isMadeToOrderBadge = it?.isMadeToOrder ?: false,
                    mtoSameDayDuration = it?.sameDayDuration,
                    mtoNextDayDuration = it?.nextDayDuration
                )
            },
            calorie = input.product?.productCalorie(input.options)?.let {
                // The calorie badge is left null when the product or its calorie summary is null.
                DcaOrderSummaryList.Badge(
                    text = it.calorie,
                    unitOfMeasure = it.unitOfMeasure,
                )
            },
            loyaltyPoints = input.cartItemLoyaltyPoints(input.qty),
            isNoteViewAvailable = Session.provideProductNotesEnabled()
        ).apply {
            // The brand name falls back to the session brand when the product has no brand info.
            attributes.putString(
                "name",
                input.product?.brandInfo?.name ?: Session.provideBrand()
            )
            attributes.putString(
                "logo",
                input.product?.brandInfo?.logo
            )
            // Keys are plain strings, so any code reading these attributes has to use the same
            // spellings.
            attributes.putString("category", input.product?.getTopCategory())
            attributes.putString("category2", input.product?.getBottomCategory())
            attributes.putString("analytic_name", input.product?.analyticalData?.name)
        }
    }
}

package app.checkout.mapper

import android.content.Context
import app.commerce.cartItemLoyaltyPoints
import app.commerce.formatDeliveryTime
import app.commerce.isBetween
import app.commerce.productCalorieEntity
import app.extensions.parseDate
import app.mapper.Mapper
import app.numbers.orZero
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.lang.ref.WeakReference

open class CartItemMapper(
    private val defaultCurrency: String?,
    private val context: WeakReference<Context>,
) : Mapper<CartItem, DcaCartList.ItemEntity> {

    companion object {
    }

    override fun apply(input: CartItem): DcaCartList.ItemEntity {
        with(input) {
            val product1 = product

            val startDate = product1?.timeBasedPromotion?.start.parseDate("")
            val endDate = product1?.timeBasedPromotion?.end.parseDate("")

            val fixPrice = when {
                product1?.timeBasedPromotion?.isTimeBased == true && isBetween(startDate, endDate) -> {
                    product1.timeBasedPromotion?.price
                }
                else -> {
                    product1?.specialPrice ?: product1?.price
                }
            }

            val isDiscount = discountedPrice?.takeIf {
                it.price.orZero() < input.price.orZero()
                    && it.totalPrice.orZero() < input.totalPrice.orZero()
            } != null

            val data = DcaCartList.ItemEntity(
                id = id,
                productId = product1?.id,
                brandId = product1?.brandInfo?.id,
                sku = sku,
                branchId = branchId,
                categoryName = getCategoryName(product1),
                productName = product1?.name,
                categories = null,
                qty = qty,
                price = fixPrice,
                totalPrice = totalPrice,
                discountedUnitPrice = discountedPrice?.price,
                discountedTotalPrice = discountedPrice?.totalPrice,
                isDiscount = isDiscount,
                imageUrl = product1?.cartImageUrl(),
                currency = defaultCurrency,
                options = options?.map {
                    DcaCartList.Choice(
                        attrId = it.attrId,
                        optionSku = it.optionSku,
                        attrVal = it.attrVal,
                        label = it.label?.trim(),
                        quantity = it.quantity,
                        valueRaw = it.valueRaw,
                        price = it.price,
                        labelRaw = it.labelRaw,
                        groupPrice = it.groupPrice,
                        specialPrice = it.specialPrice,
                    )
                },
                remainingOptionsCount = options
                    ?.filterNot { it.attrId == this@with.options?.firstOrNull()?.attrId }
                    ?.size,
                preOrderEntity = DcaPreOrderBadgeView.Entity(
                    timeText = formatDeliveryTime(
                        product1?.availabilityStartTime,
                        context.get()
                    )
                ),
                isPriceBasedSelection = product1?.isPriceBasedSelection,
                availabilityStatus = product1?.availabilityStatus,
                calorieBadgeEntity = product1?.productCalorieEntity(options)
                    ?.let {
                        DcaCartList.Badge(
                            badgeText = it.calorie,
                            badgeSubText = it.unitOfMeasure,
                        )
                    },
                productNote = productNote,
                promotionEntity = product1?.timeBasedPromotion?.let {
                    if (it.isTimeBased == true && isBetween(startDate, endDate)) {
                        DcaTimeBasedPromotionView.Entity(
                            promotionName = it.caption,
                            promotionEndDate = endDate,
                            promotionLevel = it.level,
                            promotionPrice = it.price,
                        )
                    } else null
                },
                isMadeToOrderBadgeEntity = DcaCartList.Badge(
                    badgeText = product?.madeToOrder?.preparationTagText,
                    badgeColor = product?.madeToOrder?.preparationBgColor,
                    badgeIcon = BadgeResources.timeIcon,
                    isMadeToOrder = product?.madeToOrder?.isMadeToOrder ?: false,
                    sameDayTimeText = product?.madeToOrder?.sameDayDuration,
                    nextDayTimeText = product?.madeToOrder?.nextDayDuration,
                    sameDayIcon = BadgeResources.sameDayIcon,
                ),
                isLoyaltyPointsEnabled = cartItemLoyaltyPoints(this, this.qty),
                isProductNoteEnabled = Session.provideProductNotesEnabled(),
            )
            data.attributes.apply {
                putString(
                    "name",
                    product1?.brandInfo?.name ?: Session.provideBrand()
                )
                putString(
                    "logo",
                    product1?.brandInfo?.logo
                )
                putString(
                    "category",
                    product1?.topCategory
                )
                putString(
                    "category2",
                    product1?.bottomCategory
                )
                putString(
                    "analytic_name",
                    product1?.analyticalData?.name
                )
            }
            return data

        }
    }

    private fun getCategoryName(product: Product?): String? {
        return product?.categories?.firstOrNull {
            !it.name.isNullOrEmpty()
        }?.name
    }
}

/*
 * Converts a checkout CartItem into the cart list's ItemEntity for display. The apply method reads
 * the item's product, picks the unit price to show based on an optional time-based promotion,
 * flags whether a discount applies, and maps option choices and badges. It then fills the entity's
 * attributes with brand, category and analytics strings. The currency given at construction is set
 * on every entity, and the weakly held context is read only to format the pre-order start time.
 */
package app.checkout.mapper

import android.content.Context
import app.commerce.cartItemLoyaltyPoints
import app.commerce.formatDeliveryTime
import app.commerce.isBetween
import app.commerce.productPriceSummary as productCalorieEntity
import app.extensions.parseDate
import app.mapper.Mapper
import app.extensions.orZero
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import java.lang.ref.WeakReference

/**
 * The class is open, so apply can be overridden. The context is held weakly, so context.get() can
 * return null by the time apply runs, and that null is passed straight to formatDeliveryTime.
 */
open class CartItemMapper(
    private val defaultCurrency: String?,
    private val context: WeakReference<Context>,
) : Mapper<CartItem, DcaCartList.ItemEntity> {

    companion object {
    }

    override fun apply(input: CartItem): DcaCartList.ItemEntity {
        with(input) {
            val product1 = product

            // Both dates are parsed once and reused below, so the shown price and the promotion
            // view rely on the same activity check.
            val startDate = product1?.timeBasedPromotion?.start.parseDate("")
            val endDate = product1?.timeBasedPromotion?.end.parseDate("")

            // An active promotion (isTimeBased true and startDate.isBetween(endDate)) takes
            // priority; otherwise specialPrice is used, then the regular price. An active
            // promotion's price is taken as it is, even when it is null.
            val fixPrice = when {
                product1?.timeBasedPromotion?.isTimeBased == true && startDate.isBetween(endDate) -> {
                    product1.timeBasedPromotion?.price
                }
                else -> {
                    product1?.specialPrice ?: product1?.price
                }
            }

            // True only when discountedPrice exists and both its unit and total prices are
            // strictly lower after orZero. For example, price 10 and total 20 against discounted 8
            // and 16 gives true, but discounted 8 and 20 gives false.
            val isDiscount = discountedPrice?.takeIf {
                it.price.orZero() < input.price.orZero()
                    && it.totalPrice.orZero() < input.totalPrice.orZero()
            } != null

            // expandCollapseWrapperCount counts the options whose attrId differs from the first
            // option's attrId; attrIds A, A, B give 1, and null options give null. The
            // made-to-order badge is built even when there is no product.
            val data = DcaCartList.ItemEntity(
                id = id,
                productId = product1?.id,
                brandIdFromProduct = product1?.brandInfo?.id,
                sku = sku,
                branchId = branchId,
                categoryName = getCategoryName(product1),
                title = product1?.name,
                extra = null,
                quantity = qty,
                price = fixPrice,
                totalPrice = totalPrice,
                discountedPrice = discountedPrice?.price,
                discountedTotalPrice = discountedPrice?.totalPrice,
                isItemDiscounted = isDiscount,
                image = product1?.cartImageUrl(),
                currency = defaultCurrency,
                choices = options?.map {
                    // One Choice per option, in order. Only the label is trimmed; other fields are
                    // copied unchanged, and null options yield null choices.
                    DcaCartList.Choice(
                        id = it.attrId,
                        optionSku = it.optionSku,
                        attrValue = it.attrVal,
                        label = it.label?.trim(),
                        quantity = it.quantity,
                        value = it.valueRaw,
                        price = it.price,
                        labelRaw = it.labelRaw,
                        groupPrice = it.groupPrice,
                        specialPrice = it.specialPrice,
                    )
                },
                expandCollapseWrapperCount = options
                    ?.filterNot { it.attrId == this@with.options?.firstOrNull()?.attrId }
                    ?.size,
                preOrder = DcaPreOrderBadgeView.Entity(
                    preOrderStartTime = product1?.availabilityStartTime.formatDeliveryTime(
                        context.get()
                    )
                ),
                isPriceBasedSelection = product1?.isPriceBasedSelection,
                availabilityStatus = product1?.availabilityStatus,
                calorie = product1?.productCalorieEntity(options)
                    ?.let {
                        // The calorie badge is present only when productCalorieEntity returns a
                        // value for this product and its options.
                        DcaCartList.Badge(
                            text = it.calorie,
                            unitOfMeasure = it.unitOfMeasure,
                        )
                    },
                productNote = productNote,
                timeBasedPromotion = product1?.timeBasedPromotion?.let {
                    // Uses the same activity check as the price choice, so the promotion view
                    // appears only when the promotion price is the one shown.
                    if (it.isTimeBased == true && startDate.isBetween(endDate)) {
                        DcaTimeBasedPromotionView.Entity(
                            caption = it.caption,
                            endDate = endDate,
                            level = it.level,
                            price = it.price,
                        )
                    } else null
                },
                madeToOrderBadge = DcaCartList.Badge(
                    text = product?.madeToOrder?.preparationTagText,
                    color = product?.madeToOrder?.preparationBgColor,
                    badgeStartIcon = BadgeResources.timeIcon,
                    isMadeToOrderBadge = product?.madeToOrder?.isMadeToOrder ?: false,
                    mtoSameDayDuration = product?.madeToOrder?.sameDayDuration,
                    mtoNextDayDuration = product?.madeToOrder?.nextDayDuration,
                    badgeEndIconWithStartIcon = BadgeResources.sameDayIcon,
                ),
                loyaltyPoints = cartItemLoyaltyPoints(this.qty),
                isNoteViewAvailable = Session.provideProductNotesEnabled(),
            )
            // Attributes are filled after construction. The brand name falls back to
            // Session.provideBrand() when the product has none, while the other keys may receive
            // null.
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
                    product1?.getTopCategory()
                )
                putString(
                    "category2",
                    product1?.getBottomCategory()
                )
                putString(
                    "analytic_name",
                    product1?.analyticalData?.name
                )
            }
            return data

        }
    }

    /**
     * Returns the first category name that is neither null nor empty, or null when there is no
     * such category or no product.
     */
    private fun getCategoryName(product: Product?): String? {
        return product?.categories?.firstOrNull {
            !it.name.isNullOrEmpty()
        }?.name
    }
}

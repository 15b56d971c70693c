/*
 * Turns product, cart, brand, order and tag models into values for analytics and the UI: event
 * maps, loyalty-point text, delivery-time text, unavailability messages, a calorie summary,
 * pre-order checks and tag badges. The loyalty helpers read Session to decide whether points show
 * and which earn rate applies. The pre-order checks compare a date against an availability start
 * time, and the cart check runs the product check on each pre-order entry. The calorie summary
 * first gathers highlighted attribute values from the product, then from the options matched
 * against chosen values, scaling the option values by the choice quantity. The functions keep no
 * state of their own; Session is the only outside state they read.
 */
package app.commerce

import android.content.Context

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.sdk.model.checkout.CartItemOption
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.sdk.model.checkout.ProductAvailabiltyError
import com.ralralor.dca.sdk.model.checkout.Tags
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

import app.delivery.CalorieEntity
import app.tags.AppTagListEntity
import app.checkout5.AvailabilityStatus
import app.resources2.BadgeResources
import app.resources2.ColorRes
import app.resources2.ResourceIds

import app.extensions.calorieFormat
import app.ui.ext.orZero
import app.extensions.toCountText
import app.extensions.toPointsEarned
import app.extensions.addTime
import app.extensions.formatDate
import app.extensions.intOrZero
import app.extensions.parseDate
import app.extensions.parseIntOrZero

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import java.util.Calendar
import java.util.Date

/**
 * Every key is always present; a null receiver gives null for each value. The category is the
 * first one whose name and id are both non-empty.
 */
public fun Product?.productAnalytics(): Map<String, String?> =
    mapOf(
        "brand_id" to this?.brandInfo?.id,
        "category" to this?.categories
            ?.firstOrNull { !it.name.isNullOrEmpty() && !it.categoryId.isNullOrEmpty() }
            ?.name,
        "item_id" to this?.id,
        "item_name" to this?.name,
        "price" to this?.price?.toString(),
    )

/**
 * Uses the same keys as productAnalytics, so product and cart events share one shape; price here
 * is the item's total price, not its unit price.
 */
public fun DcaCartList.ItemEntity?.cartItemAnalytics(): Map<String, String?> =
    mapOf(
        "brand_id" to this?.brandIdFromProduct,
        "category" to this?.categoryName,
        "item_id" to this?.productId,
        "item_name" to this?.title,
        "price" to this?.totalPrice?.toString(),
    )

/**
 * Returns null when Session disallows point display, or when the earned points parse to zero.
 */
public fun CartItem?.cartItemLoyaltyPoints(
    qty: Int?,
): String? {
    val canDisplayProductEarningPoints = Session.canDisplayProductEarningPoints()
    return when {
        !canDisplayProductEarningPoints -> null
        else -> {
            // The discounted unit price is used only when both the discounted unit price and the
            // discounted total are strictly lower than the regular ones. For example, with a
            // discounted price of 8 against 10 but a discounted total of 20 against 20, the
            // regular price is used.
            val standardPrice = when {
                (this?.discountedPrice != null && this.discountedPrice?.price.orZero() < this.price.orZero() &&
                    this.discountedPrice?.totalPrice.orZero() < this.totalPrice.orZero()) -> this.discountedPrice?.price

                else -> this?.price
            }
            standardPrice
                .toPointsEarned(
                    earnRate = Session.provideLoyaltyEarnRate(),
                    quantity = qty,
                )
                .takeIf { it.parseIntOrZero() != 0 }
        }
    }
}

/**
 * With min 20, max 20 and avg 25 this gives "25"; with min 20 and max 30 it gives "20-30". If min
 * or max is missing it gives null, and equal bounds with no average also give null.
 */
public fun BrandItem?.deliveryTimeText(): String? {
    val time = this?.deliveryTimes
    val min = time?.minDeliveryTime?.toInt()
    val max = time?.maxDeliveryTime?.toInt()
    val avg = time?.avgDeliveryTime?.toInt()
    return when {
        min != null && (max != null && min == max) -> avg?.toString()
        min != null && max != null -> "$min-$max"
        else -> null
    }
}

/**
 * Builds one line for each unavailable option, naming the option by its name or else its value. A
 * product with no unavailable options gets one product-level line instead. The lines are joined
 * with newlines.
 */
public fun ProductAvailabiltyError.unavailableItemsMessage(
    context: Context?,
): String {
    val unavailableItem = buildList {
        invalidatedItems?.filterNotNull()?.forEach { invalidatedItem ->
            when {
                invalidatedItem.unavailableOptions.isNullOrEmpty().not() -> {
                    invalidatedItem.unavailableOptions?.forEach { unavailableOption ->
                        add(
                            context?.getString(
                                ResourceIds.unavailableOptionMessage,
                                unavailableOption.name ?: unavailableOption.value,
                                invalidatedItem.productName,
                            ),
                        )
                    }
                }

                else -> {
                    add(
                        context?.getString(ResourceIds.unavailableProductMessage, invalidatedItem.productName),
                    )
                }
            }
        }
    }
    // With no invalidated items the list stays empty and the result is an empty string.
    return unavailableItem.joinToString("\n")
}

/**
 * Unlike the cart version, specialPrice is used whenever isDiscount is true, with no comparison
 * against price. qty defaults to 1.
 */
public fun Product?.productLoyaltyPoints(
    qty: Int? = 1,
): String? {
    val canDisplayProductEarningPoints = Session.canDisplayProductEarningPoints()
    return when {
        !canDisplayProductEarningPoints -> null
        else -> {
            val standardPrice = when {
                this?.isDiscount == true -> this?.specialPrice
                else -> this?.price
            }

            standardPrice
                .toPointsEarned(
                    earnRate = Session.provideLoyaltyEarnRate(),
                    quantity = qty,
                )
                .takeIf { it.parseIntOrZero() != 0 }
        }
    }
}

public fun Product?.productPriceSummary(
    options: List<CartItemOption>? = null,
    reOrderChoiceList: List<DcaCartList.Choice>? = null,
): CalorieEntity? {
    // Collects content values from the product's own attributes and from matched option
    // attributes; uom ends up as the unit of the last matched item.
    var productContentValues: MutableList<String?> = mutableListOf()
    var choices: MutableList<DcaCartList.Choice?> = mutableListOf()
    var uom: String? = null

    val attributes = this?.attributes.orEmpty()
    attributes.forEach { pdtAttr ->
        var contentId: Double? = null
        // The first highlighted content's itemId picks the attribute item with the same id; the
        // base product's values are added without any quantity scaling.
        pdtAttr.highlightedProductContent?.firstOrNull()?.let {
            contentId = it.itemId
        }
        val itemContent = pdtAttr.productAttributeItems?.find { it.id == contentId }
        itemContent?.let {
            productContentValues.add(it.value)
            uom = it.unitOfMeasure
        }
    }
    when {
        // Options take precedence; reOrderChoiceList is used only when options is null or empty,
        // so the two sources are never merged.
        options.isNullOrEmpty().not() -> {
            options?.forEach { option ->
                choices.add(
                    DcaCartList.Choice(
                        attrValue = option?.attrVal,
                        quantity = option?.quantity,
                    ),
                )
            }
        }

        reOrderChoiceList.isNullOrEmpty().not() -> {
            reOrderChoiceList?.forEach { reOrderChoice ->
                choices.add(reOrderChoice)
            }
        }
    }

    // The quantity of the last matched choice carries over to the following options.
    var quantity: Int? = null
    this?.productOptions?.forEach { pdtOption ->
        pdtOption?.let { nonNullOption ->
            val filteredProductOptions = nonNullOption.productOptionValues?.filter {
                // An option value matches when the choice's attrValue, converted to text, equals
                // its optionTypeId.
                val matchedChoice = choices.find { choic -> choic?.attrValue.toString() == it.optionTypeId }
                if (matchedChoice != null) {
                    quantity = matchedChoice.quantity
                }
                it.optionTypeId == matchedChoice?.attrValue.toString()
            }
            filteredProductOptions?.forEach { option ->
                option.attributes?.forEach { pdtAttr ->
                    var contentId: Double? = null
                    pdtAttr.highlightedProductContent?.firstOrNull()?.let {
                        contentId = it.itemId
                    }
                    val itemContent = pdtAttr.productAttributeItems?.find { it.id == contentId }
                    itemContent?.let {
                        // Option values are scaled by the carried quantity. A value of "120" with
                        // quantity 2 adds "240", and a null quantity adds 0.
                        productContentValues.add(
                            (it.value.parseIntOrZero() * quantity.orZero()).toString(),
                        )
                        uom = it.unitOfMeasure
                    }
                }
            }
        }
    }
    // Sums all collected values as doubles, with unparsable entries counting as zero. A base "300"
    // plus an option "240" totals 540.0. The result is null only when no attribute item matched at
    // all.
    val totalRequiredValue: Double? = when {
        productContentValues.isNotEmpty() -> {
            productContentValues.sumOf { value -> value?.toDoubleOrNull().orZero() }
        }

        else -> null
    }

    return when {
        totalRequiredValue != null -> CalorieEntity(
            calorie = totalRequiredValue.calorieFormat(),
            unitOfMeasure = uom,
        )

        else -> null
    }
}

/**
 * Takes the first branch zone whose delivery type equals the order's delivery type. The result is
 * null when branch data or zones are missing or none match.
 */
public fun Order.findDeliveryZone(): DeliveryZone? = this
    .branchData
    ?.deliveryZones
    ?.firstOrNull { zone ->
        additionalInfo?.deliveryType == zone.deliveryType
    }

/**
 * The cart passes only when every non-null pre-order entry passes the product check, the date is
 * not before the latest made-to-order preparation time, and the cart has items.
 */
public fun Cart.isCartPreOrderable(
    date: Date?,
    preOrderTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
    maxDeliveryTime: Int? = null,
): Boolean {
    val preOrderCheck = getPreOrderTimes().filterNotNull().all { preOrderTime ->
        preOrderTime.isProductPreOrderable(
            date = date,
            preOrderTimeFormat = preOrderTimeFormat,
            maxDeliveryTime = maxDeliveryTime,
        )
    }
    // Picks the latest preparation time and zeroes its seconds. For a time of 12:30:45, a date of
    // 12:29 blocks the order while 12:30:00 passes. With no preparation times the check stays
    // false.
    val preOrderingPastDateCheck =
        getMadeToOrderPreparationTimes().maxByOrNull { it?.time ?: 0L }?.let { preparedTime ->
            Calendar
                .getInstance()
                .apply {
                    time = preparedTime
                    set(Calendar.SECOND, 0)
                }
                .time?.let { maxTime ->
                    date != null && date.before(maxTime)
                }
        } == true

    return when {
        !preOrderCheck -> false
        preOrderingPastDateCheck -> false
        else -> items.isNullOrEmpty().not()
    }
}

/**
 * Anything other than a pre-order product with a non-null date counts as pre-orderable.
 */
public fun Product.isProductPreOrderable(
    date: Date?,
    preOrderTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
    maxDeliveryTime: Int? = null,
): Boolean {
    return when {
        (date != null && availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code) -> {
            // Round-trips the date through text in the given pattern, so only the fields that
            // pattern holds survive the comparison below.
            val currentTimeAfterAddingMinTime = Calendar.getInstance().apply { time = date }.time.let {
                return@let it.formatDate(
                    "yyyy-MM-dd hh:mm:ss aa",
                )
            }?.parseDate(
                "yyyy-MM-dd hh:mm:ss aa",
            )
            // The availability time is the start time plus maxDeliveryTime minutes, or plus 0
            // minutes when none is given. With a start of 10:00 and 30 minutes, a date of 10:29
            // fails and 10:30 passes.
            val availabilityTime = maxDeliveryTime?.let {
                availabilityStartTime?.parseDate(
                    preOrderTimeFormat,
                )?.addTime(
                    calenderUnit = Calendar.MINUTE,
                    timeAddUnit = it,
                )
            } ?: availabilityStartTime?.parseDate(
                preOrderTimeFormat,
            )?.addTime(
                calenderUnit = Calendar.MINUTE,
                timeAddUnit = 0,
            )
            // The date must be at or after the availability time. Equal times count as available.
            // A missing availability time counts as available.
            currentTimeAfterAddingMinTime != null &&
                (availabilityTime == null || currentTimeAfterAddingMinTime.after(availabilityTime) || currentTimeAfterAddingMinTime == availabilityTime)
        }

        else -> true
    }
}

public fun DcaProductList.ProductItem.isPreOrderAvailable(
    preOrderTimeFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
): Boolean = when {
    // Only an item that is not in PREORDER state, with no session delivery date, skips the time
    // check. Otherwise the session delivery date is compared with the start time.
    state != DcaProductList.ItemState.PREORDER && Session.provideDeliveryInformation()?.deliveryDate == null -> true
    else -> {
        val currentTime =
            Session.provideDeliveryInformation()?.deliveryDate?.let {
                return@let it.formatDate(
                    "yyyy-MM-dd hh:mm:ss aa",
                )
            }.parseDate(
                "yyyy-MM-dd hh:mm:ss aa",
            )
        val availabilityTime = availabilityStartTime?.parseDate(
            preOrderTimeFormat,
        )
        // A missing start time always passes; an equal time counts as available.
        availabilityStartTime == null ||
            (currentTime != null && (currentTime.after(availabilityTime) || currentTime == availabilityTime))
    }
}

/**
 * Sorts the tags by sortOrder. When maxTagLimit is non-zero and the tags exceed it, a count badge
 * for the hidden tags is inserted at index maxTagLimit and a collapse badge is appended at the
 * end. With 5 tags and a limit of 3, the count badge is for 2 and the list grows to 7 entries. A
 * null receiver gives null.
 */
public fun List<Tags>?.buildTagBadges(
    maxTagLimit: Int,
): ImmutableList<AppTagListEntity>? {
    val tagItems = this?.sortedBy { it.sortOrder }
    val appTagListEntitiesMutable = tagItems?.map { tagItem ->
        AppTagListEntity(
            content = tagItem.name.orEmpty(),
            textColor = tagItem.textColor,
            backgroundColor = tagItem.color,
        )
    }?.toMutableList()

    if (maxTagLimit != 0 && appTagListEntitiesMutable?.size.intOrZero() > maxTagLimit) {
        appTagListEntitiesMutable?.add(
            index = maxTagLimit,
            element = AppTagListEntity(
                id = "tags_limit_badge_id",
                content = (appTagListEntitiesMutable.size - maxTagLimit).toCountText(),
                isAlpha = true,
            ),
        )
        appTagListEntitiesMutable?.add(
            element = AppTagListEntity(
                id = "collapse_badge_id",
                content = "",
                startIcon = BadgeResources.collapseBadge,
                startIconTintColor = ColorRes.collapseBadgeTint,
            ),
        )
    }

    return when {
        appTagListEntitiesMutable != null -> appTagListEntitiesMutable.toImmutableList()
        else -> null
    }
}

/** The unavailable items' message, for callers that hand the error in. */
@JvmName("unavailableItemsMessageOf")
fun unavailableItemsMessage(error: ProductAvailabiltyError, context: android.content.Context?) = error.unavailableItemsMessage(context)

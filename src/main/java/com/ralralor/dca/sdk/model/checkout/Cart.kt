/*
 * Cart is a checkout cart read from JSON through Moshi field names, plus helpers that scan the
 * nullable items list. The helpers derive the grand total, the quantity, preparation dates,
 * pre-order products, pre-order start dates and an availability status. When items is null, each
 * list helper returns an empty list, calculateQuantity returns 0 and the status helper returns
 * null.
 */
package com.ralralor.dca.sdk.model.checkout

import app.extensions.parseDate
import app.checkout5.AvailabilityStatus
import app.checkout5.PriceBreakdownItem
import com.squareup.moshi.Json
import app.ui.ext.roundToQuarterHour
import com.ralralor.dca.sdk.model.product.Product
import java.util.Date

data class Cart(
        @Json(name = "id") val id: Long?,
        @Json(name = "coupon_code") val couponCode: String?,
        @Json(name = "customer") val customer: Customer?,
        @Json(name = "billing_address") val billingAddress: CheckoutAddress?,
        @Json(name = "items") var items: List<CartItem>?,
        @Json(name = "currencyCode") val currencyCode: String?,
        @Json(name = "totals") val paymentSummaries: List<PaymentSummary>?,
        @Json(name = "items_count") val itemsCount: Int?,
        @Json(name = "items_qty") val itemsQty: Int?,
        @Json(name = "useStoreCredit") val useStoreCredit: Boolean?,
        @Json(name = "isPaymentRequired") val isPaymentRequired: Boolean?,
        @Json(name = "loyalty_discounts_and_rewards") val discountAndRewards: List<DiscountAndReward>?,
        @Json(name = "tips") val tips: Tips?,
        @Json(name = "promotions") val promotions: List<Promotions>?,
        @Json(name = "pointsToBeEarned") val pointsToBeEarned: Double?,
        @Json(name = "discountedSubtotal") val discountedSubtotal: Double?
) {
    /**
     * Declared outside the constructor, so it is not part of the data class's equals, hashCode,
     * copy or toString.
     */
    var userNote: String? = null

    /**
     * Returns the value of the first totals entry whose code equals the grand-total code, or null
     * if totals is null or no entry matches.
     */
    fun grandTotal(): Double? {
        return paymentSummaries?.find { it.code == PriceBreakdownItem.GrandTotal.code }?.value
    }

    /**
     * Computed from items rather than from itemsQty: each qty goes through toInt and a null qty
     * counts as 0, so quantities 2, null and 3 give 5.
     */
    fun calculateQuantity(): Int {
        var itemsQty = 0
        items?.forEach {
            itemsQty += it.qty?.toInt() ?: 0
        }
        return itemsQty
    }

    fun getMadeToOrderPreparationTimes(): List<Date> {
        val dates = mutableListOf<Date>()
        items?.forEach {
            if (!it.preparationFinishTime.isNullOrEmpty()) {
                // Parsed with this fixed pattern and then rounded to a quarter hour; a time that
                // fails to parse gives null and is skipped.
                val year = it.preparationFinishTime.parseDate("yyyy-MM-dd'T'HH:mm:ss")?.roundToQuarterHour()
                year?.run {
                    dates.add(this)
                }
            }
        }
        return dates
    }

    /**
     * Returns the products themselves, not times, for items whose status matches the pre-order
     * code.
     */
    fun getPreOrderTimes(): List<Product?> {
        val dates = mutableListOf<Product?>()
        items?.forEach {
            if (it.product?.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code) {
                dates.add(it.product)
            }
        }
        return dates
    }

    fun getPreOrdersStartTime(): List<Date?> {
        val dates = mutableListOf<Date?>()
        items?.forEach {
            // A start time that fails to parse is still added, as null, unlike in
            // getMadeToOrderPreparationTimes.
            it.product?.availabilityStartTime?.let { availabilityStartTime ->
                dates.add(availabilityStartTime.parseDate("yyyy-MM-dd'T'HH:mm:ss"))
            }
        }
        return dates
    }

    // Status of the last item whose product has one.
    fun getProductsAvailabilityStatus(): String? {
        var status: String? = null
        items?.forEach {
            it.product?.availabilityStatus?.let { availabilityStatus ->
                status = availabilityStatus
            }
        }
        return status
    }

}

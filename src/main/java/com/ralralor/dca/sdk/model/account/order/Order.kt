package com.ralralor.dca.sdk.model.account.order

import app.checkout5.OrderStatusCode
import app.extensions.formatCreatedTime
import com.squareup.moshi.Json
import com.ralralor.dca.core.model.SocketConfiguration

/**
 * Every field is nullable, so callers must handle null for each one. The names in Json must
 * match the payload keys exactly; note that latestOrderHistory reads "latest_order_status".
 */
data class Order(
    @Json(name = "id")
    val id: Long?,

    @Json(name = "isReorderable")
    val isReorderable: Boolean?,

    @Json(name = "branchData")
    val branchData: BranchData?,

    @Json(name = "review_id")
    val reviewId: String?,

    @Json(name = "increment_id")
    val incrementId: String?,

    @Json(name = "created_at")
    val createdAt: String?,

    @Json(name = "status")
    val status: String?,

    @Json(name = "estimated_arrival")
    val estimatedArrival: String?,

    @Json(name = "currency")
    val currency: String?,

    @Json(name = "isInProgress")
    val isInProgress: Boolean?,

    @Json(name = "totals")
    val orderTotals: List<OrderTotal>?,

    @Json(name = "customer")
    val orderCustomer: OrderCustomer?,

    @Json(name = "shipping_data")
    val shippingData: OrderShippingData?,

    @Json(name = "billing_data")
    val billingData: OrderBillingData?,

    @Json(name = "order_items")
    val orderItems: List<OrderItem>?,

    @Json(name = "payment_data")
    val paymentData: OrderPaymentData?,

    @Json(name = "order_history")
    val orderHistory: List<OrderHistory>?,

    @Json(name = "latest_order_status")
    val latestOrderHistory: OrderHistory?,

    @Json(name = "ws")
    val socketConfiguration: SocketConfiguration?,

    @Json(name = "additional_info")
    val additionalInfo: AdditionalInfo?,

    @Json(name = "isDeliverNow")
    val isDeliveryNow: Boolean?,

    @Json(name = "coupon")
    val coupon: Coupon?
) {
    /**
     * Get time after format.
     */
    val createdTime: String?
        get() {
            // This is recomputed from createdAt on every access and is not cached.
            return formatCreatedTime(createdAt)
        }

    /**
     * Get [String] as [estimatedArrival]
     */
    val estimatedArrive get() = estimatedArrival

    /**
     * Check all items in order by same branch id.
     */
    fun isBranchIdSameWithCurrent(currentId: String?): Boolean {
        // This is true when no item's branch differs, and also when orderItems is null or empty.
        // For example, branches "5","5" with current "5" give true, while "5","7" give false. A
        // null currentId matches only items whose branchId is null.
        return orderItems?.filter { it?.branchId != currentId }.isNullOrEmpty()
    }

    /**
     * Check order status where received, confirmed or on the way status.
     */
    fun isOrderActive() = latestOrderHistory?.code in listOf(
        OrderStatusCode.CODE_RECEIVED.code,
        OrderStatusCode.CODE_CONFIRMED.code,
        OrderStatusCode.CODE_ON_THE_WAY.code
    )
}

package com.ralralor.dca.sdk.model.account.order

import app.checkout5.OrderStatusCode
import app.extensions.formatCreatedTime
import com.squareup.moshi.Json as FieldName
import com.ralralor.dca.core.model.SocketConfiguration

/**
 * Every field is nullable, so callers must handle null for each one. The names in FieldName must
 * match the payload keys exactly; note that latestOrderHistory reads "latest_order_status".
 */
data class Order(
    @FieldName(name = "id")
    val id: Long?,

    @FieldName(name = "isReorderable")
    val isReorderable: Boolean?,

    @FieldName(name = "branchData")
    val branchData: BranchData?,

    @FieldName(name = "review_id")
    val reviewId: String?,

    @FieldName(name = "increment_id")
    val incrementId: String?,

    @FieldName(name = "created_at")
    val createdAt: String?,

    @FieldName(name = "status")
    val status: String?,

    @FieldName(name = "estimated_arrival")
    val estimatedArrival: String?,

    @FieldName(name = "currency")
    val currency: String?,

    @FieldName(name = "isInProgress")
    val isInProgress: Boolean?,

    @FieldName(name = "totals")
    val orderTotals: List<OrderTotal>?,

    @FieldName(name = "customer")
    val orderCustomer: OrderCustomer?,

    @FieldName(name = "shipping_data")
    val shippingData: OrderShippingData?,

    @FieldName(name = "billing_data")
    val billingData: OrderBillingData?,

    @FieldName(name = "order_items")
    val orderItems: List<OrderItem>?,

    @FieldName(name = "payment_data")
    val paymentData: OrderPaymentData?,

    @FieldName(name = "order_history")
    val orderHistory: List<OrderHistory>?,

    @FieldName(name = "latest_order_status")
    val latestOrderHistory: OrderHistory?,

    @FieldName(name = "ws")
    val socketConfiguration: SocketConfiguration?,

    @FieldName(name = "additional_info")
    val additionalInfo: AdditionalInfo?,

    @FieldName(name = "isDeliverNow")
    val isDeliveryNow: Boolean?,

    @FieldName(name = "coupon")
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

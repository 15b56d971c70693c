package app.account3

import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.request.account.TrackOrderRequest

/**
 * Forwards the [orderId] and [email] to the [AccountServices]' trackOrder function
 * and returns its result.
 *
 * Must be called only from within a coroutine!
 */
internal suspend fun AccountRepositoryImpl.trackOrderContinuation(orderId: String, email: String, sessionKey: String): Order {
    // The session key is passed separately from the request, and the service result is returned
    // unchanged.
    val request = TrackOrderRequest(orderId, email)
    return accountServices.trackOrder(request, sessionKey)
}

/*
 * Eleven order status codes. CODE_ON_THE_WAY and CODE_ON_ITS_WAY, like CODE_DELIVERED and
 * CODE_DELIVER, carry distinct codes.
 */
package app.checkout5

enum class OrderStatusCode(val code: String) {
    CODE_RECEIVED("order_received"),
    CODE_CONFIRMED("order_confirmed"),
    CODE_ON_THE_WAY("order_on_the_way"),
    CODE_DELIVERED("order_delivered"),
    CODE_TO_BE_RATED("order_to_be_rated"),
    CODE_RATED("order_rated"),
    CODE_CANCELED("order_canceled"),
    CODE_FAILED("delivery_failed"),
    CODE_BEING_PREPARED("being_prepared"),
    CODE_ON_ITS_WAY("on_its_way"),
    CODE_DELIVER("delivered");
}

/*
 * Delivery options with codes; DINE_IN's code, hotel_in_dining, lacks the _delivery suffix.
 */
package app.checkout5

enum class DeliveryType(val code: String) {
    DOOR_DELIVERY("door_delivery"),
    DRIVE_THRU("drive_through_delivery"),
    SELF_PICKUP("self_pickup_delivery"),
    IN_RESTAURANT("in_restaurant_delivery"),
    DINE_IN("hotel_in_dining")
}

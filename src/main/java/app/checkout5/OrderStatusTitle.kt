/*
 * Maps order states to title label keys. The same fifteen constant names appear in
 * OrderStatusNote, whose keys swap "title" for "note", so OrderStatusNote.valueOf(title.name)
 * finds the matching note.
 */
package app.checkout5

enum class OrderStatusTitle(val title: String) {
    ORDER_PENDING("order_status_label_title_order_pending"),
    ORDER_ATTEMPT_FAILED("order_status_label_title_order_attempt_failed"),
    /**
     * Like ORDER_CONFIRMED, this key contains "order_order", so keys must be read from the label,
     * never built from the enum name.
     */
    ORDER_RECEIVED("order_status_label_title_order_order_received"),
    ORDER_CANCELED_BY_RESTAURANT("order_status_label_title_order_canceled_by_restaurant"),
    ORDER_CANCELED_BY_CUSTOMER("order_status_label_title_order_canceled_by_customer"),
    ORDER_BEING_PREPARED("order_status_label_title_order_being_prepared"),
    ORDER_WAITING_FOR_DRIVER("order_status_label_title_order_waiting_for_driver"),
    ORDER_FAILED_TO_DELIVER("order_status_label_title_order_failed_to_deliver"),
    ORDER_ON_ITS_WAY("order_status_label_title_order_on_its_way"),
    ORDER_VERY_CLOSE("order_status_label_title_order_very_close"),
    ORDER_DELIVERED("order_status_label_title_order_delivered"),
    ORDER_REFUNDED("order_status_label_title_order_refunded"),
    ORDER_ON_HOLD("order_status_label_title_order_on_hold"),
    ORDER_CONFIRMED("order_status_label_title_order_order_confirmed"),
    ORDER_READY_TO_PICKUP("order_status_label_title_order_ready_to_pickup");
}

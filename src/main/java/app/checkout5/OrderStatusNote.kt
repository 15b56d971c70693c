/*
 * Maps order states to note label keys. The fifteen constants share their names with
 * OrderStatusTitle, whose keys differ only by "title" in place of "note", so
 * OrderStatusTitle.valueOf(note.name) finds the matching title.
 */
package app.checkout5

enum class OrderStatusNote(val label: String) {
    ORDER_PENDING("order_status_label_note_order_pending"),
    ORDER_ATTEMPT_FAILED("order_status_label_note_order_attempt_failed"),
    /**
     * The received key repeats "order", as does the confirmed one, so no key can be rebuilt from
     * the constant name alone.
     */
    ORDER_RECEIVED("order_status_label_note_order_order_received"),
    ORDER_CANCELED_BY_RESTAURANT("order_status_label_note_order_canceled_by_restaurant"),
    ORDER_CANCELED_BY_CUSTOMER("order_status_label_note_order_canceled_by_customer"),
    ORDER_BEING_PREPARED("order_status_label_note_order_being_prepared"),
    ORDER_WAITING_FOR_DRIVER("order_status_label_note_order_waiting_for_driver"),
    ORDER_FAILED_TO_DELIVER("order_status_label_note_order_failed_to_deliver"),
    ORDER_ON_ITS_WAY("order_status_label_note_order_on_its_way"),
    ORDER_VERY_CLOSE("order_status_label_note_order_very_close"),
    ORDER_DELIVERED("order_status_label_note_order_delivered"),
    ORDER_REFUNDED("order_status_label_note_order_refunded"),
    ORDER_ON_HOLD("order_status_label_note_order_on_hold"),
    ORDER_CONFIRMED("order_status_label_note_order_order_confirmed"),
    ORDER_READY_TO_PICKUP("order_status_label_note_order_ready_to_pickup");
}

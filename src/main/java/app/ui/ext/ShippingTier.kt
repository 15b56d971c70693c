package app.ui.ext

/**
 * The shipping tier that checkout's analytics events carry: the delivery type's code, or empty
 * when no type is chosen.
 */
fun formatShippingTier(deliveryType: String?): String = deliveryType.orEmpty()

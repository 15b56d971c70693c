/*
 * Turns a raw delivery-fee string into display text: an unavailable message, a free-delivery
 * message, or the currency, the fee to two decimals and a suffix.
 */
package app.delivery.fee

import android.content.Context
import app.res.TextIds

class DeliveryFeeFormatter {
    companion object {
        fun formatDeliveryFee(context: Context, deliveryFee: String?, currency: String?): String {
            // Text that does not parse as a number, such as "abc", is treated the same as a
            // missing fee.
            return if (deliveryFee.isNullOrEmpty() || deliveryFee.toFloatOrNull() == null) {
                context.getString(TextIds.deliveryFeeUnavailable)
            } else if (deliveryFee.toFloatOrNull() == 0.0f) {
                context.getString(TextIds.freeDelivery)
            } else {
                // With the fee "3.5" and the currency "EUR", this yields "EUR 3.50" followed by
                // the suffix text.
                val fee = String.format("%.2f", deliveryFee.toFloatOrNull())
                val text = context.getString(TextIds.deliveryFeeSuffix)
                "$currency $fee $text"
            }
        }
    }
}

package dateutils

import java.util.Calendar
import java.util.Date

/**
 * The same moment at minute precision, as delivery times are chosen: seconds and millis dropped.
 */
fun Date.toDeliveryDate(): Date = Calendar.getInstance().apply {
    time = this@toDeliveryDate
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

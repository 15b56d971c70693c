/*
 * Looks up an event's token by id, giving an empty string when it is absent.
 */
package app.commerce

import com.ralralor.dca.core.model.AdjustEvent

fun List<AdjustEvent?>?.getTokenForEvent(eventId: String): String {
    return this?.find { it?.id == eventId }?.token.orEmpty()
}

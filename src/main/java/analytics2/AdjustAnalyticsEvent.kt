/*
 * Wraps an Adjust SDK event that is built once, when the object is constructed, from the name,
 * optional parameter maps and revenue. toAdjustEvent returns that same instance on every call.
 */
package analytics2

import analytics.events.AdjustEventProvider
import com.adjust.sdk.AdjustEvent

data class AdjustAnalyticsEvent(
    override val name: String,
    val callbackParameters: Map<String, String?>? = null,
    val partnerParameters: Map<String, String?>? = null,
    val revenueValues: Pair<Double?, String?>? = null,
) : AdjustEventProvider {

    private val adjustEvent: AdjustEvent = AdjustEvent(name)

    init {
        callbackParameters?.let {
            // Entries with null or empty values are dropped, so {"a" to "1", "b" to ""} sends only
            // a.
            adjustEvent.callbackParameters = it.filterValues { value -> !value.isNullOrEmpty() }
        }
        partnerParameters?.let {
            adjustEvent.partnerParameters = it.filterValues { value -> !value.isNullOrEmpty() }
        }
        // Revenue is only set when both the amount and the currency are present
        if (revenueValues?.first != null) {
            if (!revenueValues.second.isNullOrEmpty()) {
                // The non-null assertion holds because the amount was checked just above.
                adjustEvent.setRevenue(revenueValues.first!!, revenueValues.second)
            }
        }
    }

    /**
     * An empty name marks the event as disabled.
     */
    override val isEnabled: Boolean
        get() = name.isNotEmpty()

    override fun toAdjustEvent(): AdjustEvent {
        return adjustEvent
    }
}

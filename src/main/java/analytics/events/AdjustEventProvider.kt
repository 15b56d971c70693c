/*
 * Events implementing this interface can also be sent as Adjust SDK events.
 */
package analytics.events

import com.adjust.sdk.AdjustEvent

public interface AdjustEventProvider : NamedEvent {

    public fun toAdjustEvent(): AdjustEvent
}

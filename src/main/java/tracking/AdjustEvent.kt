package tracking

import analytics2.AdjustAnalyticsEvent

// The checkout summary's Adjust event: the token names the event, with its parameters sent as
// partner and callback parameters.
fun AdjustEvent(
    eventToken: String,
    parameters: Map<String, String?>?,
    callbackParameters: Map<String, String?>?
) = AdjustAnalyticsEvent(eventToken, callbackParameters, parameters)

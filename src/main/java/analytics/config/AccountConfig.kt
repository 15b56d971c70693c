package analytics.config

/**
 * The analytics switches. Only Adjust tracking can be changed through it; DefaultAnalyticsConfig
 * holds the values.
 */
interface AccountConfig {
    var isAdjustTrackingEnabled: Boolean
    val isFirebaseTrackingEnabled: Boolean
    val isSwitchEventsEnabled: Boolean
    val isEventTrackingEnabled: Boolean
    val isImageViewEventTrackingEnabled: Boolean
    val isCustomEventTrackingEnabled: Boolean
    val isButtonClickEventsEnabled: Boolean
    val isInputEventTrackingEnabled: Boolean
    val isFocusEventTrackingEnabledOrNot: Boolean
    val isScreenViewTrackingEnabled: Boolean
    val isEecEventTrackingEnabled: Boolean
    val isErrorEventsTrackingEnabled: Boolean
}

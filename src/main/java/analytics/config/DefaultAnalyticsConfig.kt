/*
 * Holds on/off flags for analytics tracking and exposes them through AccountConfig. Twelve flags
 * have read-only getters, and only the Adjust flag can be written through the interface. The data
 * class generates equals, hashCode and copy from all fourteen constructor flags. The text-click
 * and tab flags have no getter here, so they appear only in those generated members and in
 * toString.
 */
package analytics.config

/**
 * Every flag defaults to true except adjustTrackingEnabled, which defaults to false. A no-argument
 * instance therefore reports Adjust off and everything else on.
 */
data class DefaultAnalyticsConfig(
    private var eventTrackingEnabled: Boolean = true,
    private var firebaseTrackingEnabled: Boolean = true,
    private var adjustTrackingEnabled: Boolean = false,
    private var eecEventTrackingEnabled: Boolean = true,
    private var errorEventsTrackingEnabled: Boolean = true,
    private var screenViewTrackingEnabled: Boolean = true,
    private var buttonClickEventsEnabled: Boolean = true,
    private var textClickEventsEnabled: Boolean = true,
    private var switchEventsEnabled: Boolean = true,
    private var customEventTrackingEnabled: Boolean = true,
    private var inputEventTrackingEnabled: Boolean = true,
    private var focusEventTrackingEnabledOrNot: Boolean = true,
    private var imageViewEventTrackingEnabled: Boolean = true,
    private var tabEventTrackingEnabled: Boolean = true
) : AccountConfig {

    /**
     * The setter writes the constructor var itself, so a change shows up in toString, equals and
     * hashCode. An instance used as a hash key must not have this flag changed while stored.
     */
    override var isAdjustTrackingEnabled: Boolean
        get() = adjustTrackingEnabled
        set(value) { adjustTrackingEnabled = value }
    
    override val isFirebaseTrackingEnabled: Boolean
        get() = firebaseTrackingEnabled
    
    override val isSwitchEventsEnabled: Boolean
        get() = switchEventsEnabled

    override val isEventTrackingEnabled: Boolean
        get() = eventTrackingEnabled

    override val isImageViewEventTrackingEnabled: Boolean
        get() = imageViewEventTrackingEnabled

    override val isCustomEventTrackingEnabled: Boolean
        get() = customEventTrackingEnabled

    override val isButtonClickEventsEnabled: Boolean
        get() = buttonClickEventsEnabled
    
    override val isInputEventTrackingEnabled: Boolean
        get() = inputEventTrackingEnabled
    
    override val isFocusEventTrackingEnabledOrNot: Boolean
        get() = focusEventTrackingEnabledOrNot

    override val isScreenViewTrackingEnabled: Boolean
        get() = screenViewTrackingEnabled

    override val isEecEventTrackingEnabled: Boolean
        get() = eecEventTrackingEnabled

    override val isErrorEventsTrackingEnabled: Boolean
        get() = errorEventsTrackingEnabled

    /**
     * Labels use the is-prefixed names but read the backing vars directly. This makes it list all
     * fourteen flags, including the text-click and tab flags that have no override.
     */
    override fun toString(): String =
        "DefaultAnalyticsConfig(isEventTrackingEnabled=$eventTrackingEnabled" +
            ", isFirebaseTrackingEnabled=$firebaseTrackingEnabled" +
            ", isAdjustTrackingEnabled=$adjustTrackingEnabled" +
            ", isEecEventTrackingEnabled=$eecEventTrackingEnabled" +
            ", isErrorEventsTrackingEnabled=$errorEventsTrackingEnabled" +
            ", isScreenViewTrackingEnabled=$screenViewTrackingEnabled" +
            ", isButtonClickEventsEnabled=$buttonClickEventsEnabled" +
            ", isTextClickEventsEnabled=$textClickEventsEnabled" +
            ", isSwitchEventsEnabled=$switchEventsEnabled" +
            ", isCustomEventTrackingEnabled=$customEventTrackingEnabled" +
            ", isInputEventTrackingEnabled=$inputEventTrackingEnabled" +
            ", isFocusEventTrackingEnabledOrNot=$focusEventTrackingEnabledOrNot" +
            ", isImageViewEventTrackingEnabled=$imageViewEventTrackingEnabled" +
            ", isTabEventTrackingEnabled=$tabEventTrackingEnabled)"
}

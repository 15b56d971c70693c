/*
 * Records an applied promo code under the promocode key, enabled by the custom-event tracking
 * flag.
 */
package app.analytics.events

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

data class ApplyPromoCodeEvent(
    private val promoCode: String
) : BundleParamsEvent() {

    init {
        params.put("promocode", promoCode)
    }

    private val eventName = "apply_promo_code"
    override val name: String
        get() = eventName

    /**
     * Evaluated on every access rather than cached.
     */
    override val isEnabled: Boolean
        get() = AccountSession.Defaults.defaultConfig.isCustomEventTrackingEnabled
}

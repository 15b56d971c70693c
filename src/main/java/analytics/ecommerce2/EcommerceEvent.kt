package analytics.ecommerce2

import analytics.events.BundleConvertible
import app.account.session.AccountSession

/**
 * Every ecommerce event shares this gate, so one config flag turns them all on or off.
 */
abstract class EcommerceEvent : BundleConvertible {
    // Read from the current config on every check
    override val isEnabled: Boolean
        get() = AccountSession.Defaults.defaultConfig.isEecEventTrackingEnabled
}

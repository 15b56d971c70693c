/*
 * Sends the event as "focus_out", enabled only when the parent's input-tracking check and the
 * focus-tracking flag both pass.
 */
package app.analytics.events3

import app.account.session.AccountSession

public class FocusOutEvent(analyticsName: String, input: String?, isSensitive: Boolean, isValid: Boolean?) : FocusEvent("focus_out", analyticsName, input, isSensitive, isValid) {
   public override val isEnabled: Boolean
      get() = super.isEnabled && AccountSession.Defaults.defaultConfig.isFocusEventTrackingEnabledOrNot;
}

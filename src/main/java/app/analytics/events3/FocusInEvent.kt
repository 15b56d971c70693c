/*
 * Sends the event as "focus_in", enabled only when the parent's input-tracking check and the
 * focus-tracking flag both pass.
 */
package app.analytics.events3

import app.account.session.AccountSession

public class FocusInEvent(analyticsName: String, input: String?, isSensitive: Boolean, isValid: Boolean?) : FocusEvent("focus_in", analyticsName, input, isSensitive, isValid) {
   public override val isEnabled: Boolean
      get() = super.isEnabled && AccountSession.Defaults.defaultConfig.isFocusEventTrackingEnabledOrNot;
}

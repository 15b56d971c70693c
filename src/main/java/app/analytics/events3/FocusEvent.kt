/*
 * Builds an analytics event for a focus change on an input field, putting the field's analytics
 * name, sensitivity, input and validity into the inherited params; it counts as enabled only while
 * the default config allows input event tracking.
 */
package app.analytics.events3

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

public open class FocusEvent(name: String, analyticsName: String, input: String?, isSensitive: Boolean, isValid: Boolean?) : BundleParamsEvent() {
   private val eventName: String

   init {
      this.eventName = name;
      this.params.put("name", analyticsName);
      this.params.put("is_sensitive", isSensitive);
      // Sensitive fields store "-" instead of the typed text.
      if (!isSensitive) {
         this.params.put("input", input);
      } else {
         this.params.put("input", "-");
      }

      // A null validity is stored as "undefined", otherwise as "true" or "false".
      if (isValid == null) {
         this.params.put("is_valid", "undefined");
      } else {
         this.params.put("is_valid", isValid.toString());
      }
   }

   public override val isEnabled: Boolean
      get() = AccountSession.Defaults.defaultConfig.isInputEventTrackingEnabled;

   public override val name: String
      get() = this.eventName;
}

package app.analytics.events3

import analytics.events.BundleParamsEvent
import app.account.session.AccountSession

public open class FocusEvent(name: String, analyticsName: String, input: String?, isSensitive: Boolean, isValid: Boolean?) : BundleParamsEvent() {
   private val eventName: String

   init {
      this.eventName = name;
      this.getParams().put("name", analyticsName);
      this.getParams().put("is_sensitive", isSensitive);
      // Sensitive input is never sent; "-" is recorded instead so the input param is always
      // present.
      if (!isSensitive) {
         this.getParams().put("input", input);
      } else {
         this.getParams().put("input", "-");
      }

      // A null isValid is sent as "undefined" rather than left out.
      if (isValid == null) {
         this.getParams().put("is_valid", "undefined");
      } else {
         this.getParams().put("is_valid", isValid.toString());
      }
   }

   public override fun isEnabled(): Boolean {
      return AccountSession.Defaults.getDefaultConfig().isInputTrackingEnabled();
   }

   public override fun getName(): String {
      return this.eventName;
   }
}

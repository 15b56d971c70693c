/*
 * Screens supply a session, an error handler and a name; by default trackScreenView sends a
 * ScreenViewEvent with that name and the runtime class name.
 */
package app.base

import app.account.session.AccountSession
import app.analytics.events4.ScreenViewEvent
import com.ralralor.dca.core.model.DcaError

public interface TrackedScreen {
   public fun getAnalytics(): AccountSession

   public fun handleError(e: DcaError)

   public fun getScreenName(): String

   public fun trackScreenView() {
      this.getAnalytics().setCallback(ScreenViewEvent(this.getScreenName(), this.javaClass.simpleName));
   }
}

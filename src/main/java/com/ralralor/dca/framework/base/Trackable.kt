/*
 * Describes a screen that shows, dismisses and reports errors, with a default that sends a screen
 * view event to its AccountSession tracker.
 */
package com.ralralor.dca.framework.base

import app.analytics.events4.ScreenViewEvent
import com.ralralor.dca.core.model.DcaError
import app.account.session.AccountSession

interface Trackable {
    val tracker: AccountSession
    val screenName: String

    fun show()

    fun dismiss()

    // Reports a screen view with this screen's name and class.
    fun trackScreen() {
        val screenName = this.screenName
        // Resolved at runtime, so it names the implementing class, not Trackable.
        val screenClass = this::class.java.simpleName
        val event = ScreenViewEvent(screenName, screenClass)
        tracker.setCallback(event)
    }

    fun reportError(error: DcaError)
}

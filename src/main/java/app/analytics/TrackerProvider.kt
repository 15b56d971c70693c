/*
 * Exposes a nullable AccountSession through getTracker to whoever implements it.
 */
package app.analytics

import app.account.session.AccountSession

interface TrackerProvider {
    fun getTracker(): AccountSession?
}

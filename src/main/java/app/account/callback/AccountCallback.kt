/*
 * Callback receiving a nullable NamedEvent result; lambdas can implement it.
 */
package app.account.callback

import analytics.events.NamedEvent

fun interface AccountCallback {
    fun onResult(event: NamedEvent?)
}

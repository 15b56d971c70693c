/*
 * Callback for reporting completion, reporting an error message and clearing notifications.
 */
package app.account.api

interface ResultCallback {
    fun onComplete()
    fun onError(error: String)
    fun clearNotifications()
}

package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.notification.NotificationPreferences

/**
 * Uses [Session] and updates all three types of notification preferences of the session user.
 */
internal fun notificationPreferencesContinuation(notificationPreferences: NotificationPreferences?) {
    val user = Session.provideUser()
    // Does nothing without a session user; a null preferences object or flag turns that channel
    // off.
    user?.let { sessionUser ->
        sessionUser.notificationEmail = notificationPreferences?.emailPreferences ?: false
        sessionUser.notificationPush = notificationPreferences?.pushPreferences ?: false
        sessionUser.notificationSms = notificationPreferences?.smsPreferences ?: false
    }
}

/*
 * Copies the registered user's SMS, push and email notification flags onto the Session user.
 */
package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User

/**
 * Uses [Session] and updates the user's notification preferences.
 *
 */
internal fun registerContinuation2(registeredUser: User?) {
    val user = Session.provideUser()
    // Nothing changes without a Session user, and a null registeredUser sets all three flags to
    // false.
    user?.let { sessionUser ->
        sessionUser.notificationSms = registeredUser?.notificationSms ?: false
        sessionUser.notificationPush = registeredUser?.notificationPush ?: false
        sessionUser.notificationEmail = registeredUser?.notificationEmail ?: false
    }
}

package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User

/**
 * Updates the user object in the [Session].
 *
 * @param [result] that contains the updated User object.
 */
internal fun updateProfileContinuation(result: User?) {
    // A null result is passed straight to the session.
    Session.updateUser(result)
}

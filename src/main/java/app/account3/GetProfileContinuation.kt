/*
 * Stores a fetched User locally and in Session, fetches the session key, then publishes the user
 * through userData.
 */
package app.account3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User

internal suspend fun AccountRepositoryImpl.getProfileContinuation(user: User) {
    defaultLocalDataSource.setCustomerInformation(user)
    Session.updateCustomerInformation(user)
    Session.updateUser(user)
    fetchSessionKey()
    userData.value = user
}

package app.account3

import retrofit2.Response

/**
 * Sets both the guest flag and the login flag to true after the push token was registered.
 */
internal fun AccountRepositoryImpl.registerPushTokenContinuation(emptyResponse: Response<Unit>) {
    // The empty response carries nothing; reaching here sets both flags.
    setGuestFlag(true)
    setLoginFlag(true)
}

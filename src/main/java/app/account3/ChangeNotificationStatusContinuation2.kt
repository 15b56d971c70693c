package app.account3

import retrofit2.Response

/**
 * Passes [enabled] on to [setLoginFlag].
 */
internal fun AccountRepositoryImpl.changeNotificationStatusContinuation2(

    emptyResponse: Response<Unit>, enabled: Boolean

) {
    // The response is ignored; only the requested value is applied.
    setLoginFlag(enabled)
}

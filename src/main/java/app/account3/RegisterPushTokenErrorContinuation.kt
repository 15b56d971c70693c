package app.account3

import com.ralralor.dca.core.model.DcaError

/**
 * Sets both the guest flag and the login flag to false when registering the push token failed.
 */
internal fun AccountRepositoryImpl.registerPushTokenErrorContinuation(dcaError: DcaError) {
    // The error is not inspected; any failure clears both flags.
    setGuestFlag(false)
    setLoginFlag(false)
}

package app.account3

import com.ralralor.dca.core.model.Session
import retrofit2.Response

/**
 * Removes the deleted address from the [Session]'s address list.
 *
 * @param [response] of the delete call.
 * @param [addressId] that contains the id of the address to be removed.
 */
internal fun deleteAddressContinuation(response: Response<Unit>, addressId: String) {
    // The response is not inspected; the address is removed whenever this runs.
    Session.removeAddress(addressId)
}

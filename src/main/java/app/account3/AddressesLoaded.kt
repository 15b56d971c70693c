/*
 * Replaces the Session address list with a newly loaded one, null included.
 */
package app.account3

import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session

internal fun addressesLoaded(addresses: List<Address>?) {
    Session.updateAddresses(addresses)
}

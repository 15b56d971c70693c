/*
 * Turns a stored Address into an entry for the delivery location picker. It reads the current
 * session to mark the selected address and the login state, so results depend on when it is
 * called.
 */
package app.mapper2

import app.mapper.Mapper
import app.resources2.BadgeResources
import app.ui.ext.orZero
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker.ItemEntity as LocationItem

open class AddressMapper() : Mapper<Address, LocationItem> {
    /**
     * selected compares ids with the session's current address. If there is no current address,
     * the comparison is against null, so an address with a null id is also marked selected.
     */
    override fun apply(input: Address): LocationItem {
        return LocationItem(
            id = input.id,
            name = input.identifier,
            address = input.toString(),
            badge = if (input.isDefault == true) "DEFAULT" else null,
            coordinates = Pair(input.coordinates?.lat.orZero(), input.coordinates?.long.orZero()),
            isValid = true,
            icon = BadgeResources.commentPro,
            selected = input.id == Session.provideCurrentAddress()?.id,
            countryId = input.countryId,
            isLoggedIn = Session.isLoggedIn(),
            isLocationPickerMapper = true,
            street = input.street,
        )
    }
    companion object
}

/*
 * Builds one delivery-location picker item from an Address, using the app Session to decide
 * whether the item is the currently chosen address and whether the user is logged in.
 */
package app.checkout.mapper

import app.resources2.BadgeResources
import app.ui.ext.PriceFormatter
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper

open class AddressLocationMapper : Mapper<Address, DcaDeliveryLocationPicker.ItemEntity> {
    override fun apply(input: Address): DcaDeliveryLocationPicker.ItemEntity {
        // Selection and login state are read from Session on every call, so an item mapped before
        // the current address changes keeps its old selected flag; isValid is always set to true
        // here.
        return DcaDeliveryLocationPicker.ItemEntity(
            id = input.id,
            name = input.identifier,
            address = input.toString(),
            null,
            coordinates = PriceFormatter.doubleOrZero(input.coordinates?.lat) to PriceFormatter.doubleOrZero(
                input.coordinates?.long
            ),
            isValid = true,
            icon = BadgeResources.defaultIconRes,
            selected = input.id == Session.provideCurrentAddress()?.id,
            countryId = input.countryId,
            isLoggedIn = Session.isLoggedIn(),
            isLocationPickerMapper = true,
            street = input.street
        )
    }

    companion object
}

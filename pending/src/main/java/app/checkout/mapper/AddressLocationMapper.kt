package app.checkout.mapper

import app.resources2.BadgeResources
import app.ui.ext.PriceFormatter
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import mapper.Mapper

open class AddressLocationMapper : Mapper<Address, DcaDeliveryLocationPicker.LocationItem> {
    override fun apply(input: Address): DcaDeliveryLocationPicker.LocationItem {
        // Selection and login state come from Session when this runs, so a stored result does not
        // follow later changes to the current address.
        return DcaDeliveryLocationPicker.LocationItem(
            id = input.id,
            type = input.identifier,
            location = input.toString(),
            null,
            latLong = PriceFormatter.doubleOrZero(input.coordinates?.lat) to PriceFormatter.doubleOrZero(
                input.coordinates?.long
            ),
            shouldShowDeleteButton = true,
            badgeIcon = BadgeResources.defaultIconRes,
            isSelected = input.id == Session.provideCurrentAddress()?.id,
            countryId = input.countryId,
            isLoggedIn = Session.isLoggedIn,
            isEditableLocation = true,
            title = input.street
        )
    }

    companion object
}

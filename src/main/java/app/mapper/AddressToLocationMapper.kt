/*
 * Builds one delivery-location picker row from an Address. The row is marked selected when its id
 * matches the Session's current address, and it copies the Session's login state at mapping time.
 * The row's name slot gets the address identifier, and isLocationPickerMapper is always true.
 */
package app.mapper

import app.ui.ext.PriceFormatter
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker

open class AddressToLocationMapper : Mapper<Address, DcaDeliveryLocationPicker.ItemEntity> {
    override fun apply(input: Address): DcaDeliveryLocationPicker.ItemEntity {

        val id: String? = input.id
        val countryCode: String? = input.identifier
        // The address slot receives the whole Address's toString() text, while the raw street goes
        // separately into street.
        val countryFlag: String = input.toString()

        val languagesItems: String? = null

        // Latitude comes first in the pair and longitude second. Each is passed through
        // formatCoordinate even when coordinates are null.
        val label = Pair(
            PriceFormatter.formatCoordinate(input.coordinates?.lat),
            PriceFormatter.formatCoordinate(input.coordinates?.long)
        )

        val hasSearch: Boolean = true

        val selectedEntityResId: Int = BadgeResources.BADGE_SELECTED
        val unselectedEntityResId: Int = BadgeResources.BADGE_UNSELECTED
        // With no current address the comparison is against null, so an input whose id is also
        // null is marked selected.
        val isSelected: Boolean = input.id == Session.provideCurrentAddress()?.id

        val countryId: String? = input.countryId
        val shouldRefreshUser: Boolean = Session.isLoggedIn()


        val address: String? = input.street


        return DcaDeliveryLocationPicker.ItemEntity(
            id = id,
            name = countryCode,
            address = countryFlag,
            badge = languagesItems,
            coordinates = label,
            isValid = hasSearch,
            icon = selectedEntityResId,
            negativeIcon = unselectedEntityResId,
            selected = isSelected,
            countryId = countryId,
            isLoggedIn = shouldRefreshUser,
            isLocationPickerMapper = true,
            street = address
        )

    }

    companion object

}

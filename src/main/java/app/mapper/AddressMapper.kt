/*
 * Converts a stored Address into an address-list row for the UI. The row carries display fields
 * plus a DeliveryLocation built from the same address.
 */
package app.mapper

import app.checkout5.DeliveryLocation
import app.mapper.Mapper
import app.resources2.BadgeResources
import app.ui.ext.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList

class AddressMapper : Mapper<Address, DcaAddressList.AddressItem> {

    companion object;

    /**
     * Missing coordinates map to latitude and longitude 0.0 through orZero. The note is copied
     * onto the row but passed as null to the DeliveryLocation.
     */
    override fun apply(input: Address): DcaAddressList.AddressItem {
        // Row text fields fall back to empty strings, while the nested DeliveryLocation keeps
        // building, street and area nullable and takes its addressLine from the Address's own
        // toString.
        return DcaAddressList.AddressItem(
            id = input.id.orEmpty(),
            identifier = input.identifier.orEmpty(),
            building = input.building.orEmpty(),
            street = input.street.orEmpty(),
            area = input.area.orEmpty(),
            note = input.note,
            isDefault = input.isDefault,
            location = DeliveryLocation(
                addressLine = input.toString(),
                building = input.building,
                street = input.street,
                area = input.area,
                city = input.city,
                null,
                countryId = input.countryId,
                null,
                postcode = input.postcode,
                note = null,
                latLng = LatLng(
                    input.coordinates?.lat.orZero(),
                    input.coordinates?.long.orZero()
                )
            ),
            actionIcon = BadgeResources.DEFAULT_ADDRESS_ICON
        )
    }

}

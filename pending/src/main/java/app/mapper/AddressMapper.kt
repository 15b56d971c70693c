package app.mapper

import app.checkout5.DeliveryLocation
import app.core.Mapper
import app.resources2.BadgeResources
import app.ui.ext.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList

class AddressMapper : Mapper<Address, DcaAddressList.AddressItem> {

    companion object;

    override fun apply(input: Address): DcaAddressList.AddressItem {
        // List fields come from differently named address fields: floor from building,
        // buildingName from street, additionalDirections from area.
        return DcaAddressList.AddressItem(
            id = input.id.orEmpty(),
            type = input.identifier.orEmpty(),
            floor = input.building.orEmpty(),
            buildingName = input.street.orEmpty(),
            additionalDirections = input.area.orEmpty(),
            comment = input.note,
            mDefault = input.isDefault,
            address = DeliveryLocation(
                area = input.toString(),
                buildingName = input.building,
                streetName = input.street,
                cityName = input.area,
                cityCode = input.city,
                null,
                stateCode = input.countryId,
                null,
                pincode = input.postcode,
                additionalDirections = null,
                latLng = LatLng(
                    input.coordinates?.lat.orZero(),
                    input.coordinates?.long.orZero()
                )
            ),
            logoRes = BadgeResources.DEFAULT_ADDRESS_ICON
        )
    }

}

/*
 * Checks three mappers that turn one core Address into different rows: the address list row, the
 * picker row (imported under an alias so that both AddressMapper classes can be used together) and
 * the location row. The address helper fixes every field except isDefault and coordinates.
 */
package app.mapper

import app.checkout.mapper.AddressLocationMapper
import app.resources2.BadgeResources
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.mapper2.AddressMapper as PickerAddressMapper

class AddressMapperTest {
    private fun address(isDefault: Boolean? = false, coordinates: Coordinates? = Coordinates(24.7, 46.6)) = Address(
        id = "7", firstName = null, lastName = null, phone = null, email = null, building = "12", city = "Riyadh",
        isDefault = isDefault, countryId = "SA", postcode = "11564", street = "King Fahd Rd", note = "Gate 2",
        area = "Olaya", coordinates = coordinates, identifier = "Home"
    )

    @Test
    fun addressListRowKeepsEachFieldAndTheFullAddressLine() {
        // isDefault true gives the default-address icon as the row's action icon.
        val item = AddressMapper().apply(address(isDefault = true))
        assertEquals("7", item.id)
        assertEquals("Home", item.identifier)
        assertEquals("12", item.building)
        assertEquals("King Fahd Rd", item.street)
        assertEquals("Olaya", item.area)
        assertEquals("Gate 2", item.note)
        assertEquals(true, item.isDefault)
        assertEquals(BadgeResources.DEFAULT_ADDRESS_ICON, item.actionIcon)
        val location = item.location!!
        // The address line joins building, street, area and city with ", ", while the note stays
        // on the row and is not carried into location.note.
        assertEquals("12, King Fahd Rd, Olaya, Riyadh", location.addressLine)
        assertEquals("Olaya", location.area)
        assertEquals("Riyadh", location.city)
        assertEquals("SA", location.countryId)
        assertEquals("11564", location.postcode)
        assertNull(location.note)
        assertEquals(24.7, location.latLng!!.latitude, 0.0)
        assertEquals(46.6, location.latLng!!.longitude, 0.0)
    }

    @Test
    fun missingCoordinatesBecomeZero() {
        // Null coordinates become latitude 0.0 and longitude 0.0 in the list row.
        val location = AddressMapper().apply(address(coordinates = null)).location!!
        assertEquals(0.0, location.latLng!!.latitude, 0.0)
        assertEquals(0.0, location.latLng!!.longitude, 0.0)
        // The picker mapper replaces only the missing latitude with 0.0 and keeps the longitude of
        // 5.0.
        assertEquals(0.0 to 5.0, PickerAddressMapper().apply(address(coordinates = Coordinates(null, 5.0))).coordinates)
    }

    @Test
    fun pickerRowIsTaggedDefaultOnlyForTheDefaultAddress() {
        val default = PickerAddressMapper().apply(address(isDefault = true))
        assertEquals("Home", default.name)
        assertEquals("12, King Fahd Rd, Olaya, Riyadh", default.address)
        // isDefault true gives the "DEFAULT" badge; a null isDefault gives no badge at all.
        assertEquals("DEFAULT", default.badge)
        assertEquals("King Fahd Rd", default.street)
        assertTrue(default.isValid)
        assertNull(PickerAddressMapper().apply(address(isDefault = null)).badge)
    }

    @Test
    fun locationRowCarriesCoordinatesAndIsNotSelectedWithoutACurrentAddress() {
        // This mapper is built without arguments, so the row is neither selected nor marked as
        // logged in.
        val item = AddressLocationMapper().apply(address())
        assertEquals("Home", item.name)
        assertEquals(24.7 to 46.6, item.coordinates)
        assertEquals("SA", item.countryId)
        assertFalse(item.selected)
        assertEquals(false, item.isLoggedIn)
    }
}

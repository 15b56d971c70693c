package util

import app.checkout5.DeliveryLocation
import app.commerce.formatLoyaltyValue as formatLoyaltyValueText
import app.commerce.getRemainingLoyaltyBalance as remainingLoyaltyBalance
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Address

/** The address as the delivery detail shows it: its lines, area, city and coordinates. */
fun Address.asDeliveryDetailLocation(): DeliveryLocation = DeliveryLocation(
    addressLine = listOfNotNull(building, street).filter { it.isNotEmpty() }.joinToString(", "),
    building = building,
    street = street,
    area = area,
    city = city,
    countryId = countryId,
    postcode = postcode,
    note = note,
    latLng = coordinates?.let { c -> if (c.lat != null && c.long != null) LatLng(c.lat, c.long) else null }
)

/** The loyalty balance left after [value], as "= amount currency". */
fun formatLoyaltyValue(value: Double?): String = value.formatLoyaltyValueText()

/** The loyalty balance left after [value]. */
fun getRemainingLoyaltyBalance(value: Double?): Double = value.remainingLoyaltyBalance()

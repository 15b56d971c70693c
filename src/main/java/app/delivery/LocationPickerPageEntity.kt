/*
 * Carries the data for a location picker page: a branch item, delivery time information, and
 * optional delivery zones, distance and branches.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker

/**
 * Only the branch and delivery time information must be passed; the remaining three fields default
 * to null.
 */
data class LocationPickerPageEntity(val branch: DcaDeliveryLocationPicker.ItemEntity?,
                                    val deliveryTimeInformation: LocationPickerDialogFragment.DeliveryTimeInformation?,
                                    val deliveryZones : List<DeliveryZone>? = null,
                                    val distance: Double? = null,
                                    val branches: Branches? = null) : BaseEntity() {}

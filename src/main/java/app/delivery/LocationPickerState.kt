/*
 * Pairs an optional delivery type picker entity with optional location picker items.
 */
package app.delivery

import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker

class LocationPickerState(val locationPickerEntity: DeliveryTypePickerEntity?,
                          val locations: List<DcaDeliveryLocationPicker.ItemEntity>?) {}

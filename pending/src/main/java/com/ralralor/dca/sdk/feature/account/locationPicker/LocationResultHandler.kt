/*
 * Handles a location-page result like LocationLoadedHandler but without toggling submit, saving
 * the delivery type or reloading the current address. On success the view model receives zones,
 * time, locations and delivery minutes, and then the fragment renders the entity.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.view.View
import app.delivery.LocationPickerPageEntity
import extensions.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

class LocationResultHandler(
        private val view: View?,
        private val showProgress: Boolean,
        private val trackable: Trackable,
        private val suppressError: Boolean,
        private val fragment: LocationPickerDialogFragment
) : (DcaResult<LocationPickerPageEntity>) -> Unit {

    override fun invoke(result: DcaResult<LocationPickerPageEntity>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showProgress) {
                    trackable.show()
                }

            }

            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (suppressError.not()) {
                    trackable.reportError(result.e)
                }
                // The failure always reaches the fragment, even when the error report is
                // suppressed.
                fragment.onLocationFailed()
            }

            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }

                val entity = result.data

                fragment.viewModel().run {
                    setDeliveryZones(entity?.deliveryZones)
                    setSelectedTime(entity?.branch?.distance)
                    setLocationList(entity?.deliveryTimeInformation?.locations)
                    // The id is read from secondChooseType at this moment and is null when nothing
                    // is selected there.
                    addDeliveryMinutes(fragment.binding().secondChooseType.dcaSelectedItem?.id)
                    // This is called on the fragment, not on the view model receiver, and only
                    // after the view model setters.
                    fragment.applyLocationData(entity)
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

}

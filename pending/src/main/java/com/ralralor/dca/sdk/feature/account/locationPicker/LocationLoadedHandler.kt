/*
 * Applies a location-page result. The progress view and spinner follow Fetching, and submit is
 * disabled while loading. A failure is reported unless suppressed and is handed to
 * onLocationFailed(). On success the view model gets zones, time, locations and delivery minutes,
 * then the fragment renders the entity and the current address is reloaded.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.view.View
import app.delivery.LocationPickerPageEntity
import extensions.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.base.Trackable

class LocationLoadedHandler(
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
                // No branch of this handler turns submit back on.
                fragment.setSubmitEnabled(false)

            }

            is DcaResult.Fail -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                if (suppressError.not()) {
                    trackable.reportError(result.e)
                }
                fragment.onLocationFailed()
            }

            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }

                val entity = result.data
                fragment.viewModel().setDeliveryZones(entity?.deliveryZones)
                fragment.viewModel().setSelectedTime(entity?.branch?.distance)
                fragment.viewModel().setLocationList(entity?.deliveryTimeInformation?.locations)
                // The id is taken from whatever secondChooseType has selected right now, so that
                // widget must already hold a selection; with none, null is passed.
                fragment.viewModel().addDeliveryMinutes(fragment.binding().secondChooseType.dcaSelectedItem?.id)
                // The delivery type is saved only when Session holds a current address.
                if (Session.provideCurrentAddress() != null) {
                    fragment.viewModel().saveDeliveryType(entity?.branch?.id)
                }
                fragment.applyLocationData(entity)
                fragment.viewModel().loadCurrentAddress()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

}

/*
 * Applies a loading result for the choose-type step. The progress view and the Trackable spinner
 * follow Fetching, and failures are reported unless suppressed. On success it feeds delivery types
 * and locations to the fragment and its view model, marks the chosen type, fills secondChooseType
 * and titles deliveryLocationPicker.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.view.View
import app.delivery.LocationPickerState
import extensions.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

class ChooseTypeLoadedHandler(
        private val view: View?,
        private val showProgress: Boolean,
        private val trackable: Trackable,
        private val suppressError: Boolean,
        private val fragment: LocationPickerDialogFragment
) : (DcaResult<LocationPickerState>) -> Unit {

    override fun invoke(result: DcaResult<LocationPickerState>) {
        // This runs before the when, so the view is shown only while Fetching and is hidden for
        // both Fail and Success.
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
            }

            is DcaResult.Success -> {
                if (showProgress) {
                    trackable.dismiss()
                }
                val entity = result.data

                fragment.setDeliveryTypes(entity?.locationPickerEntity?.deliveryTypeItems)
                fragment.viewModel().setPickerItems(entity?.locations)

                // Only the item whose id equals selectedType() is flagged here; with types A and B
                // and selectedType() returning B's id, only B is set. The flags must be set before
                // setItems below so the widget receives them.
                fragment.chooseTypeItems()?.firstOrNull { it.id == fragment.selectedType() }?.isSelected = true
                // A single option is always preselected
                if (fragment.chooseTypeItems()?.size == 1) {
                    fragment.chooseTypeItems()?.first()?.isSelected = true
                }

                fragment.binding().secondChooseType.setItems(
                        fragment.chooseTypeItems(),
                        entity?.locationPickerEntity?.deliveryTypeEntity
                )
                // dcaSelectedItem is read after setItems, so it reflects the selection just
                // applied.
                fragment.viewModel().updateLocationForType(
                        fragment.selectedType(),
                        fragment.binding().secondChooseType.dcaSelectedItem?.id
                )
                fragment.binding().deliveryLocationPicker.run {
                    // The title is the first flagged item's title, or empty when the list is null
                    // or nothing matched.
                    dcaTitle = fragment.chooseTypeItems()?.firstOrNull { it.isSelected }?.title ?: ""
                }
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

}

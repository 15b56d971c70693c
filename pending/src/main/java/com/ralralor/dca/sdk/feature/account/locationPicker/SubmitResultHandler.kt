/*
 * Handles the submit result. The progress view and spinner follow Fetching, and failures are
 * reported unless suppressed. On success the selected address is confirmed, an order request is
 * built from the dialog's current selections and the fragment is told the submit finished. The
 * Boolean carried by Success is never read.
 */
package com.ralralor.dca.sdk.feature.account.locationPicker

import android.view.View
import app.ui.ext2.setVisible
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.framework.base.Trackable

class SubmitResultHandler(
        private val view: View?,
        private val showProgress: Boolean,
        private val trackable: Trackable,
        private val suppressError: Boolean,
        private val fragment: LocationPickerDialogFragment
) : (DcaResult<Boolean>) -> Unit {

    override fun invoke(result: DcaResult<Boolean>) {
        view?.setVisible(result is DcaResult.Fetching)
        when (result) {
            is DcaResult.Fetching -> {
                if (showProgress) {
                    trackable.show()
                }

            }

            is DcaResult.Fail -> {
                // On Fail, onSubmitted() is not called; only the spinner and the error report
                // react.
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

                // Confirmation runs before the build, and both use the id selected in
                // deliveryLocationPicker.
                fragment.viewModel().confirmAddress(fragment.binding().deliveryLocationPicker.dcaSelectedItem?.id)
                // When orderRequestBuilder() is null the build is skipped, but onSubmitted() still
                // runs.
                fragment.orderRequestBuilder()?.build(
                        fragment.tag,
                        fragment.binding().deliveryLocationPicker.dcaSelectedItem?.id,
                        fragment.binding().secondChooseType.dcaSelectedItem,
                        // Without a scheduled time the "deliver now" option is sent
                        if (fragment.isDeliveryNow() != false) {
                            // This is null when no item has that id, and the null is then passed
                            // to build.
                            fragment.binding().firstChooseType.dcaItems.firstOrNull { it.id == "DELIVER_NOW" }
                        } else {
                            // This branch is taken only for false, so the user's pick in
                            // firstChooseType is sent.
                            fragment.binding().firstChooseType.dcaSelectedItem
                        },
                        if (fragment.isDeliveryNow() == false) {
                            // A date is passed only when isDeliveryNow() is false; true or null
                            // sends null.
                            fragment.deliveryDate()
                        } else null,
                        fragment.selectedTime(),
                        fragment.binding().deliveryLocationPicker.dcaSelectedItem?.brandId,
                        fragment.binding().deliveryLocationPicker.dcaSelectedItem?.isValid
                )

                // Runs after the build on every Success, so the fragment reacts only once the
                // request has been handed over.
                fragment.onSubmitted()
            }

            else -> throw IllegalArgumentException("Unsupported holder!")
        }
    }

}

/*
 * Reacts to branch results for the location picked on the map. setupViews observes the view
 * model's branches live data for the view's lifetime and handles the fetching, failure and success
 * states. On success, an empty list shows an error snackbar and the fragment stays open. Any other
 * result selects the first branch, hands the picked location back to the hosting activity as its
 * result, then navigates and finishes.
 */
package com.ralralor.dca.sdk.feature.checkout.location

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showError
import app.resources2.ResourceIds
import app.ui.ext2.setVisible

class MapFragment() : AbstractMapFragment() {

    companion object {
        fun create(): MapFragment = MapFragment()
    }

    /**
     * Setup init logic
     * for attached view
     */
    override fun setupViews() {
        val progressView: View? = null
        val showLoading = false
        val useOwnReportMethod = false

        viewModel.getBranchesLiveData().observe(
            viewLifecycleOwner,
            Observer {
                progressView?.setVisible(it is DcaResult.Fetching)

                when (it) {
                    is DcaResult.Fetching -> {
                        if (showLoading) {
                            showLoading()
                        }

                        it.data
                    }
                    is DcaResult.Fail -> {

                        if (showLoading) {
                            hideLoading()
                        }

                        if (!useOwnReportMethod) {
                            // Reached on every failure, since useOwnReportMethod is fixed to
                            // false.
                            reportError(it.e)
                        }

                        it.e
                    }
                    is DcaResult.Success<*> -> {

                        if (showLoading) {
                            hideLoading()
                        }

                        // Unchecked cast. A null value skips both the empty-list branch and the
                        // first-item selection, but still takes the else path: it sets the result,
                        // navigates and finishes.
                        val data = it.data as List<DcaDeliveryLocationPicker.ItemEntity>?
                        /**
                         * No delivery locations for the picked location
                         */
                       if (data != null && data.isEmpty()) {
                           // For an empty list the tracker gets location info instead of details,
                           // and no result, navigation or finish happens.
                           tracker.setCallback(viewModel.toLocationInfo(binding.locationPicker.dcaLocation))
                           (
                               binding.root.makeSnackbarFromText(
                                   getString(ResourceIds.noDeliveryLocationsMessage,
                                       binding.locationPicker.dcaLocation?.addressLine
                                   )
                               )
                           ).showError()
                       } else {
                           tracker.setCallback(viewModel.toLocationDetails(binding.locationPicker.dcaLocation))
                           /**
                            * Select the first returned address
                            */
                           data?.firstOrNull()?.let { item ->
                               viewModel.chooseBranchById(item.id.toString())
                           }

                           // The result is set only while the handler still holds a live activity
                           // reference. The extras carry the picked location plus the home
                           // listener action and parameter.
                           navigationHandler()?.getActivityRef()?.get()?.let { activity ->
                               /**
                                * Return the picked location to the hosting activity
                                */

                               val intent = Intent()
                               intent.putExtra("location", binding.locationPicker.dcaLocation)
                               intent.putExtra("map-home-listener-action", homeListenerAction)
                               intent.putExtra("map-home-listener-param", homeListenerParam)

                               activity.setResult(Activity.RESULT_OK, intent)
                           }

                           // setResult comes before these calls, so the result is already in place
                           // when finish is requested.
                           navigationHandler()?.navigate(mapAction)
                           navigationHandler()?.finish()
                       }

                        Unit
                    }
                    else -> throw IllegalArgumentException("Unsupported holder!")
                }
            }
        )

    }

}

/*
 * Shows a Compose form whose phone and order numbers are sent to TrackOrderViewModel. A blocking
 * progress bar covers the form while loading, and any error the view model exposes is reported. On
 * success, the fragment opens order detail in track-order mode. Composition reads view-model state
 * directly, so the effects in InitCompose re-run when that state changes and trigger reporting or
 * navigation.
 */
package com.ralralor.dca.sdk.feature.account.orders.trackOrders.screen

import android.os.Build
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import account.orders.detail.OpenMode
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.progress.AppBlockingProgressBar
import app.trackorder.TrackOrderViewModel
import app.trackorder2.trackOrderContent
import app.resources2.ResourceIds
import com.ralralor.dca.sdk.base.DcaBaseFragment
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TrackOrderFragment : DcaBaseFragment<ViewBinding>() {

    override var composeEnabled = true
    override val screenName = "track_order"
    override val titleRes = ResourceIds.trackOrderTitle

    private val viewModel: TrackOrderViewModel by viewModel()

    @Composable
    private fun ScreenTrackOrder() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The form's callback yields the phone number first and the order number second; named
            // arguments map them onto the view model's orderId and phoneNumber.
            trackOrderContent(
                onButtonClick = { phoneNumber, orderNumber ->
                    viewModel.trackOrder(orderId = orderNumber, phoneNumber = phoneNumber)
                }
            )
            // Declared after the form inside the Box, so it draws on top of the form, centred.
            AppBlockingProgressBar(
                modifier = Modifier.align(Alignment.Center),
                visible = viewModel.isLoading()
            )
        }
    }

    @Composable
    override fun InitCompose() {

        super.InitCompose()

        // Keyed on the error value, so each new error is reported once; a null error reports
        // nothing.
        LaunchedEffect(viewModel.getError()) {
            viewModel.getError()?.also { reportError(it) }
        }

        LaunchedEffect(viewModel.isSucceeded()) {
            if (viewModel.isSucceeded()) {
                // The flag is cleared before navigating so the effect key flips back to false,
                // letting a later success change the key again and start a fresh navigation.
                viewModel.setSucceeded(false)
                // If navigationHandler() returns null nothing opens; a null order id becomes an
                // empty string, and OpenMode is passed as its ordinal Int.
                navigationHandler()?.openOrderDetail(
                    orderId = viewModel.getOrderId().orEmpty(),
                    openMode = OpenMode.TRACK_ORDER.ordinal,
                    phoneNumber = viewModel.getPhoneNumber()
                )
            }
        }

        ScreenTrackOrder()

    }

    // Navigation mode passed in by newInstance, NONE when absent
    override val navigationMode: NavigationMode get() {
        val navigation = arguments?.let {
            // API 33 added the type-checked getSerializable overload; older versions use the
            // deprecated untyped call with a nullable cast.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("track_order_nav", NavigationMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("track_order_nav") as NavigationMode?
            }
        }
        return navigation ?: NavigationMode.NONE
    }

    companion object {

        fun newInstance(navigation: NavigationMode): TrackOrderFragment {
            val fragment =  TrackOrderFragment()
            val bundle = Bundle()
            // The key must match the one navigationMode reads, or the fragment falls back to NONE.
            bundle.putSerializable("track_order_nav", navigation)
            fragment.arguments = bundle
            return fragment
        }

    }

}

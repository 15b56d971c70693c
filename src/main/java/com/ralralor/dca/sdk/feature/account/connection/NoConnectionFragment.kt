/*
 * Shows a no-connection screen that closes its host activity once a network is available.
 * setupObservers registers a ConnectivityManager callback that stores the state in connected and
 * finishes the activity in onAvailable. The retry button finishes it only when connected is
 * already true. onDestroy unregisters the same callback object kept in networkCallback.
 */
package com.ralralor.dca.sdk.feature.account.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ButtonImageTextBinding
import com.ralralor.dca.sdk.base.DcaBaseFragment

class NoConnectionFragment :
    DcaBaseFragment<ButtonImageTextBinding>() {

    companion object {
        fun create(): NoConnectionFragment {
            return NoConnectionFragment()
        }
    }

    /**
     * Stays null until the first callback arrives, so a retry before any network event does
     * nothing.
     */
    private var connected : Boolean? = null

    private val screenTag = "no_internet_connection"

    /**
     * Kept so that onDestroy can unregister the exact object that was registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ButtonImageTextBinding = ButtonImageTextBinding.inflate(inflater, container, attachToRoot)

    override fun setupObservers() {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connected = true

                // Leave this screen as soon as a network becomes available
                val activity = navigationHandler()
                activity?.finish()
            }

            override fun onLost(network: Network) {
                connected = false
            }
        }
        networkCallback = callback
        // The NetworkRequest is built with no added requirements.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            callback
        )
    }

    override fun setupViews() {
        binding.button.setOnClickListener(::onRetryClicked)
    }

    override fun onDestroy() {
        try {
            val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Nothing is unregistered if setupObservers never ran; clearing the field stops a
            // second unregister of the same callback.
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
            networkCallback = null
        } catch (e: Exception) {}
        super.onDestroy()
    }

    private fun onRetryClicked(v: View) {
        // Comparing with true treats both false and the still-unknown null as offline.
        if (connected == true) {
            val activity = navigationHandler()
            activity?.finish()
        }
    }

    override val screenName: String get() {
        return screenTag
    }
}

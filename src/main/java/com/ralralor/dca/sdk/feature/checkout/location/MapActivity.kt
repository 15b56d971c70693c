/*
 * Hosts the map screen in a toolbar layout. createInitialFragment reads the back-navigation flag
 * from the launching intent. When the session has no current address and going back is not
 * allowed, it shows an error snackbar and returns null instead of delegating to the base class.
 */
package com.ralralor.dca.sdk.feature.checkout.location

import androidx.fragment.app.Fragment
import app.base.RouterActivity
import app.ui.binding2.ToolbarContentBinding
import com.ralralor.dca.core.model.Session
import app.config.AppResources
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showError
import app.resources2.ResourceIds
import ui2.ToolbarOwner

internal class MapActivity() : RouterActivity<ToolbarContentBinding>() {

    val layoutResId: Int = AppResources.mapLayout
    /**
     * Nullable because a null intent leaves it null. Null is not equal to false, so in that case
     * the map is shown even without an address.
     */
    private var navigateBackAllowed: Boolean? = false

    override fun createInitialFragment(): Fragment? {
        /**
         * Without a current address the map is only shown
         * when navigating back is allowed
         */
        navigateBackAllowed = intent?.getBooleanExtra("map-is-able-navigate-back", false)

        if (Session.provideCurrentAddress() == null && navigateBackAllowed == false) {
            (
                binding.root.makeSnackbarFromText(
                    getString(ResourceIds.noCurrentAddressMessage)
                )
            ).showError()
            return null
        } else {
            return super.createInitialFragment()
        }
    }

    override fun createBinding(): ToolbarContentBinding {
        return ToolbarContentBinding.inflate(layoutInflater)
    }

    override fun createFragment(): MapFragment =
        MapFragment.create()

    override fun getToolbar(): ToolbarOwner<*, *> = binding.toolbar

}

/*
 * Base for account screens that can log the user out. onCreate builds a social login helper for
 * Facebook and Google. showLogoutConfirmation shows an approve bottom sheet under LOGOUT_TAG, and
 * cancelling it does nothing. performLogout signs out of the social provider matching the stored
 * login type, shows a toast, marks the tracker as guest and sends the user to splash with state
 * cleared.
 */
package com.ralralor.dca.sdk.feature.account.account

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ralralor.dca.core.model.LoginType
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.isSocial
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import app.ui.ext2.showToast
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import social.SocialLoginHelper

abstract class BaseAccountFragment<VB : ViewBinding> : DcaBaseFragment<VB>(), ActionListener {

    /**
     * Null until onCreate; the safe calls in logoutSocial skip the provider logout while it is
     * null.
     */
    private var socialLoginHelper: SocialLoginHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate because requireContext needs an attached fragment.
        socialLoginHelper = SocialLoginHelper
            .Builder(requireContext())
            .withFacebook()
            .withGoogle()
            .build()
    }

    override fun onCancelled(tag: CharSequence?) {}

    private fun logoutSocial() {
        val loginType = LoginType.getLoginType(Session.provideLoginType().type)
        // Non-social logins skip provider logout; a social type other than FACEBOOK or GOOGLE also
        // does nothing.
        if (!loginType.isSocial) return

        if (loginType == LoginType.FACEBOOK) {
            socialLoginHelper?.logoutFacebook()
        } else if (loginType == LoginType.GOOGLE) {
            socialLoginHelper?.logoutGoogle()
        }
    }

    /**
     * Provider logout runs before navigation; with no navigation handler the user stays on this
     * screen.
     */
    protected fun performLogout() {
        logoutSocial()
        requireContext().showToast(getString(ResourceIds.logoutSuccessMessage))
        tracker.setGuest(true)
        navigationHandler?.navigateToSplash(clearState = true, isNewIntent = false)
    }

    protected fun showLogoutConfirmation() {
        DcaApproveBottomSheet.show(
            manager = childFragmentManager,
            entity = DcaApproveBottomSheet.Entity(
                title = getString(ResourceIds.logoutTitle),
                description = getString(ResourceIds.logoutDescription),
                positiveText = getString(ResourceIds.logoutConfirm),
                negativeText = getString(ResourceIds.logoutCancel),
                image = BadgeResources.badgeIcon
            ),
            tag = LOGOUT_TAG
        )
    }

    companion object {
        /**
         * The sheet is shown under this tag in the child fragment manager.
         */
        private const val LOGOUT_TAG = "logout"
    }
}

/*
 * Hosts the loyalty profile detail screens. On first creation it reads the "state" string extra
 * from the launching intent, maps it to a SettingsRoute, and places the matching fragment in the
 * container.
 */
package com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail

import android.os.Bundle
import app.base.AppActivity as BaseActivity
import app.profile.SettingsRoute
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.extraProfileDetail.ExtraProfileDetailFragment
import com.ralralor.dca.sdk.feature.account.loyaltyProfileDetail.profileDetail.ProfileDetailFragment

class LoyaltyProfileDetailActivity : BaseActivity() {

    /**
     * Also used by showTabContent for every route other than ExtraProfileInformation.
     */
    override fun createFragment(): ProfileDetailFragment {
        return ProfileDetailFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentState = intent?.extras?.getString("state")
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment. A missing extra passes null to fromState.
        if (savedInstanceState == null) showTabContent(SettingsRoute.fromState(fragmentState))
    }


    private fun showTabContent(route: SettingsRoute) {
        // Only ExtraProfileInformation gets the extra detail fragment; any other route, including
        // what fromState returns for null, falls to the else branch and shows
        // ProfileDetailFragment.
        if (route == SettingsRoute.ExtraProfileInformation){
            supportFragmentManager.beginTransaction()
                .replace(layoutId, extraProfileFragment())
                .commit()
        }else{
            supportFragmentManager.beginTransaction()
                .replace(layoutId, createFragment())
                .commit()
        }
    }

    private fun extraProfileFragment() = ExtraProfileDetailFragment.newInstance()


}

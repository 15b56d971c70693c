/*
 * Shows a Compose settings list with a language entry and, when multiple stores are active, a
 * country entry, each opened through the presenter. The presenter hands back an Intent, which the
 * fragment starts through its activity-result launcher. A RESULT_OK or 1004 result is passed to
 * the host activity, and the screen then closes. The landing-page flag is read from the host
 * activity's intent in onCreate and forwarded to the country screen, so it is set before any entry
 * can be clicked.
 */
package com.ralralor.dca.sdk.feature.account.localization.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Scaffold
import app.toolbar.AppBackButtonToolbar
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.AppFragment
import settings.AppSettingList
import settings.AppSettingListEntity

class LocalizationSettingsFragment : AppFragment() {

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * registerForActivityResult requires; results are dropped when no presenter is attached.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Besides RESULT_OK, result code 1004 also closes this screen with the same result
            if (result.resultCode == Activity.RESULT_OK || result.resultCode == 1004) {
                presenter?.let { currentPresenter ->
                    currentPresenter.getActivityRef().get()?.setResult(result.resultCode, Intent())
                    currentPresenter.finish()
                }
            }
        }

    /**
     * Stays false unless the host intent carries from_landing_page set to true.
     */
    private var fromLandingPage = false

    @Composable
    private fun LocalizationScreen() {
        Scaffold(topBar = {
            ToolBar()
        }) {
            AppSettingList(
                modifier = Modifier.padding(it),
                items = buildSettingItems()
            )
        }
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun ToolBar() {
        AppBackButtonToolbar(title = stringResource(ResourceIds.localizationSettingsTitle), onBackClick = { presenter?.finish() })
    }

    /**
     * Called each time LocalizationScreen composes, so the multiple-store check is read again
     * every time.
     */
    private fun buildSettingItems(): List<AppSettingListEntity> {
        val list: ArrayList<AppSettingListEntity> = ArrayList()
        list.add(
            AppSettingListEntity(
                title = getString(ResourceIds.languageSettings),
                actionIconRes = BadgeResources.actionIcon,
                onClickListener = { presenter?.openLanguageSettings { intent -> resultLauncher.launch(intent) } }
            )
        )
        if (Session.provideMultipleStoreActive()) {
            list.add(
                AppSettingListEntity(
                    title = getString(ResourceIds.countrySettings),
                    actionIconRes = BadgeResources.actionIcon,
                    onClickListener = { presenter?.openCountrySettings(fromLandingPage) { intent -> resultLauncher.launch(intent) } }
                )
            )
        }
        return list
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        LocalizationScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comparing to true turns a missing activity or intent into false.
        fromLandingPage = activity?.intent?.getBooleanExtra("from_landing_page", false) == true
    }

    companion object Factory {
        /**
         * Takes no arguments; the landing-page flag comes from the activity intent rather than
         * from fragment arguments.
         */
        fun create(): LocalizationSettingsFragment {
            val fragment = LocalizationSettingsFragment()

            return fragment
        }
    }
}

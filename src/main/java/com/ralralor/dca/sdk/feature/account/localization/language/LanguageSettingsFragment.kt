/*
 * Shows a Compose screen for picking from a list of languages, and reacts to the uiAction value in
 * the view model's state. Each action value runs one step: loading stores, loading CMS
 * configurations sized to the screen, saving and configuring those configurations before setting
 * the profile language, or returning RESULT_OK and finishing. After any action is handled, it is
 * passed back through clearLanguageSettingsAction. Errors in the state flow go through
 * handleErrorState, which is given a callback that resets the view model's error to null.
 */
package com.ralralor.dca.sdk.feature.account.localization.language

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.base.AppActivity as BaseActivity
import com.ralralor.dca.sdk.base.AppFragment
import app.commerce.configure
import app.commerce.handleErrorState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.language.LanguageSettingsUiState
import app.language.LanguageSettingsViewModel
import app.language.LanguageUiAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import app.singleselect.AppSingleSelectSubmit
import app.toolbar.AppBackButtonToolbar
import app.ui.ext2.getScreenSize

class LanguageSettingsFragment : AppFragment() {
    private val viewModel by viewModel<LanguageSettingsViewModel>()

    /**
     * Fixed value returned by getScreenName.
     */
    private val screenName = "language_selection"

    companion object {
        fun create() = LanguageSettingsFragment()
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()

        LanguageSettingsScreen()
    }

    @Composable
    private fun LanguageSettingsScreen() {
        Scaffold(
            topBar = { ToolBar() },
            content = { padding ->
                ScreenContent(
                    modifier = Modifier.padding(padding)
                )
            }
        )
    }

    @Composable
    private fun ScreenContent(modifier: Modifier) {
        // The state is read through handleErrorState, whose callback clears the error with
        // setError(null).
        val languageSettingsUiState by
            viewModel.uiState.handleErrorState(activity as BaseActivity) {
                viewModel.setError(null)
            }

        // handle ui async actions
        UiActionListener(languageSettingsUiState)

        val label = stringResource(ResourceIds.languageListLabel)

        // The list and loading flag come from the same state, and the chosen item goes to
        // onStoreSelected.
        AppSingleSelectSubmit(
            modifier = modifier,
            title = label,
            isLoading = languageSettingsUiState.isLoading,
            items = languageSettingsUiState.languageList,
            onActionClick = {
                viewModel.onStoreSelected(it)
            }
        )
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun ToolBar() {
        val title = stringResource(ResourceIds.languageSettingsTitle)
        // remember keeps one lambda across recompositions; if presenter is null, a back click does
        // nothing.
        val onBackButonClicked: () -> Unit = remember { { presenter?.finish() } }
        AppBackButtonToolbar(title = title, onBackClick = onBackButonClicked)
    }

    @Composable
    private fun UiActionListener(languageSettingsUiState: LanguageSettingsUiState) {
        // Keyed on uiAction, so the effect restarts and cancels its previous run only when the
        // action value changes.
        LaunchedEffect(languageSettingsUiState.uiAction) {
            when (languageSettingsUiState.uiAction) {
                LanguageUiAction.FETCH_STORE -> viewModel.loadStores()
                LanguageUiAction.UPDATE_STORE_VIEW -> {
                    // The screen size is destructured into width and height and passed with two
                    // fixed flags.
                    val screeSize = requireActivity().getScreenSize()
                    val (width, height) = screeSize
                    viewModel.loadCmsConfigurations(
                        width,
                        height,
                        true,
                        false
                    )
                }

                LanguageUiAction.FETCH_CMS_IMAGES -> {

                    // orEmpty turns a null configuration into an empty one, both here and in the
                    // mapping below.
                    viewModel.saveCmsConfigurations(languageSettingsUiState.cmsConfiguration.orEmpty())

                    // This runs in the fragment's lifecycleScope, not the effect's scope, so it is
                    // not cancelled when the effect restarts after the action is cleared below.
                    lifecycleScope.launch {
                        val listOfCmsUrl =
                            viewModel.mapCmsConfigsToNames(languageSettingsUiState.cmsConfiguration.orEmpty())

                        val jobList = mutableListOf<Deferred<Unit>>()

                        listOfCmsUrl.forEach {
                            // Each entry gets its own async child so they all configure at once; a
                            // null entry yields Unit without calling configure.
                            val job = async { it?.configure(requireContext()) ?: Unit }
                            jobList += job
                        }

                        // awaitAll waits for every job and throws on the first failure, which
                        // skips setProfileLanguage.
                        jobList.awaitAll()

                        viewModel.setProfileLanguage()
                    }
                }

                LanguageUiAction.FETCH_PROFILE_LANGUAGE -> {
                    // If the activity reference is gone, no result is set, but finish is still
                    // requested.
                    val activity = presenter?.getActivityRef()?.get()
                    activity?.setResult(Activity.RESULT_OK, Intent())
                    presenter?.finish()
                }

                else -> {}
            }

            // This runs after every branch, including else; for FETCH_CMS_IMAGES it runs before
            // the launched coroutine finishes.
            viewModel.clearLanguageSettingsAction(languageSettingsUiState.uiAction)
        }
    }

    override fun getScreenName(): String {
        return screenName
    }
}

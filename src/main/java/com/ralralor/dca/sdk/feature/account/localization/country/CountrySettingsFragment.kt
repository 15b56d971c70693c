/*
 * Shows a country picker built in Compose, with a clear-basket bottom sheet, and drives navigation
 * from one-shot actions that the view model posts in its UI state. A launched effect keyed on the
 * pending action either turns refreshing on or applies CMS configurations in parallel. After that
 * it returns the chosen country code to the host activity and opens welcome, onboarding or home,
 * or pops back. The choice depends on CMS readiness, login state and the view model's source type.
 * While the lifecycle is active, the cart size from the cart flow is fed back as the branch count.
 */
package com.ralralor.dca.sdk.feature.account.localization.country

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.clearbasket.ClearBasketBottomSheet
import com.ralralor.dca.core.model.Session
import app.base.AppActivity
import com.ralralor.dca.sdk.base.AppFragment
import com.ralralor.dca.sdk.navigation.feature.Home
import app.commerce.configure
import app.commerce.handleErrorState
import app.country.CountrySettingsAction
import app.country.CountrySettingsUiState
import app.country.CountrySettingsViewModel
import app.ui.ext2.getScreenSize
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model2.OnboardingPage
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.R
import app.singleselect.AppSingleSelectSubmit
import app.toolbar.AppBackButtonToolbar

class CountrySettingsFragment : AppFragment() {
    private val viewModel: CountrySettingsViewModel by viewModel()
    /**
     * Null when there is no activity at onCreate; navigateBack compares it with true, so null acts
     * like false.
     */
    private var shouldPopBack: Boolean? = false

    @Composable
    private fun CountrySettingsScreen() = Scaffold(topBar = { ToolBar() }) {
        ScreenContent(modifier = Modifier.padding(it))
    }

    @Composable
    private fun ScreenContent(modifier: Modifier) {
        // Read through a delegate, so each state emission recomposes this content.
        val state by viewModel.stateFlow.handleErrorState(activity as AppActivity) {
            viewModel.setError()
        }

        UiActionListener(state)

        // Dismissing resets refreshing to false, which undoes the true set when CLEAR_BASKET
        // arrives.
        ClearBasketBottomSheet(
            visible = state.showClearBasketBottomSheet,
            onDismissRequest = { viewModel.setRefreshing(false) },
            onPositiveAction = viewModel::clearBasket
        )

        AppSingleSelectSubmit(
            modifier = modifier,
            title = stringResource(R.string.country),
            isLoading = state.isLoading,
            items = state.countryList,
            onActionClick = viewModel::selectStore
        )
    }

    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun ToolBar() = AppBackButtonToolbar(
        title = stringResource(R.string.country_selection),
        onBackClick = { presenter?.finish() }
    )

    @Composable
    private fun UiActionListener(state: CountrySettingsUiState) = LaunchedEffect(state.uiAction) {
        when (state.uiAction) {
            CountrySettingsAction.CLEAR_BASKET -> viewModel.setRefreshing(true)
            CountrySettingsAction.FETCH_CMS_IMAGES -> {
                // orEmpty turns a null configuration into an empty list here, while
                // applyCmsConfigurations below gets the raw nullable value.
                viewModel.updateCmsConfigList(state.cmsConfiguration.orEmpty())

                // Applies all CMS configurations in parallel before leaving the screen
                lifecycleScope.launch {
                    viewModel.applyCmsConfigurations(state.cmsConfiguration).map { cmsConfiguration ->
                        async { cmsConfiguration?.configure(requireContext()) }
                    }.awaitAll()
                    finishWithResult()
                }
            }

            else -> Unit
        }

        viewModel.setUiAction()
    }

    // Hands the selected country back to the calling activity, then continues navigation
    private fun finishWithResult() = presenter?.apply {
        getActivityRef().get()?.apply {
            Intent().apply {
                putExtra("selected-country-code", viewModel.getCountryCode())
            }.also {
                // Set only while the activity reference is still alive; the navigation below runs
                // either way.
                setResult(1004, it)
            }
        }

        // For example, with CMS ready and the user logged out, navigateAfterResult runs; if either
        // condition fails, the fragment's own navigateBack runs instead of a presenter member.
        if (viewModel.isCmsReady() && !Session.isLoggedIn()) navigateAfterResult() else this@CountrySettingsFragment.navigateBack()
    }

    private fun navigateBack() = when {
        // If the other-country address flag is set or the pop-back extra was true, the screen
        // finishes; otherwise home opens.
        viewModel.hasAddressInOtherCountryFlag() || shouldPopBack == true -> presenter?.finish()
        else -> presenter?.openHome()
    }

    /**
     * Welcome, Onboarding and Registration open their target and then finish, Unknown falls back
     * to navigateBack, and any other value does nothing.
     */
    private fun navigateAfterResult() = when (viewModel.cmsSourceType) {
        OnboardingPage.Welcome -> {
            presenter?.openWelcome()
            presenter?.finish()
        }

        OnboardingPage.Onboarding -> {
            presenter?.openOnboarding()
            presenter?.finish()
        }

        OnboardingPage.Registration -> {
            presenter?.navigate(
                Home.HomeAction(fromSplash = true)
            )
            presenter?.finish()
        }

        OnboardingPage.Unknown -> navigateBack()

        else -> Unit
    }

    private fun observeCartItemStateFlow() = lifecycleScope.launch {
        viewModel.cartFlow
            .flowWithLifecycle(lifecycle)
            .collectLatest { cartData -> cartData?.basketSize?.toInt()?.let { viewModel.setBranchCount(it) } }
    }

    @Composable
    override fun PopulateUi() {
        super.PopulateUi()
        CountrySettingsScreen()
    }

    override fun getScreenName() = SCREEN_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldPopBack = activity?.intent?.getBooleanExtra("should-pop-back", false)
        observeCartItemStateFlow()
        // The screen size may be null when no activity is attached.
        viewModel.setSearchRange(activity?.getScreenSize())
    }

    companion object {
        private const val SCREEN_NAME = "country_selection"

        fun newInstance(): CountrySettingsFragment {
            return CountrySettingsFragment()
        }
    }
}

/*
 * Drives an account tab whose Compose content is hosted inside a view-binding fragment. The
 * profile is fetched through ProfileViewModel on reload, when the fragment is shown again and on
 * pull-to-refresh. ObserveUser forwards each result to DorriRaViewModel and turns the loading and
 * complete phases into LoyaltyEvent updates. RefreshableScreen collects the resulting
 * DorriRaUiState and renders the loyalty cards, two bottom sheets, one-shot messages and a
 * settings list. User taps go back to the view model as LoyaltyEvent values or to
 * navigationHandler, so the state flag, not a local variable, decides what each sheet and card
 * shows.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.bottomsheet.AppModalBottomSheet
import cards.AllowNotificationsCard
import loyalty.card.LoyaltyCard
import loyalty.card.LoyaltyPointsCard
import cards.LoyaltyProgram
import loyalty.card.LoyaltyTiersCard
import app.cloudy.AppCloudy
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.account.BaseAccountFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import common.ObserveResult
import common.askNotificationPermission
import databinding.FragmentAccountLoyaltyBinding
import extensions.orZero
import host.OrdersHost
import kotlinx.coroutines.launch
import loyalty.DorriRaUiState
import loyalty.CardBackground
import navigation.NavigationType
import org.koin.androidx.viewmodel.ext.android.viewModel
import account.profile.ProfileViewModel
import punchcard.PunchCardList
import refresh.PullRefreshLayout
import refresh.rememberPullRefreshLayoutState
import app.navigation.NavigationHandler
import app.resources2.DcaSdk
import sdk.R
import settings.CustomSettingItem
import app.zalsara.AllowNotificationSheetContent
import uikit.AppDimens
import utils.areNotificationsEnabled
import utils.hasCustomerHotline
import utils.openNotificationSettings
import uikit.R as UiKitR

/**
 * Account tab screen. It shows loyalty cards for logged-in users and a settings list for everyone.
 * The profile comes from ProfileViewModel and is pushed into DorriRaViewModel, which owns
 * the screen state.
 */
class DorriRaFragment : BaseAccountFragment<FragmentAccountLoyaltyBinding>() {

    /**
     * Passed to the host's setNavigationType in onHiddenChanged each time this fragment's
     * visibility changes.
     */
    override val navigationType: NavigationType = NavigationType.DRAWER

    override val isEdgeToEdge: Boolean = true

    /**
     * Sent with toolbarStyle to the host's setupToolbar in onHiddenChanged.
     */
    override val layoutResId: Int = R.string.account

    /**
     * Holds DorriRaUiState and receives every LoyaltyEvent the screen raises; Koin resolves it
     * lazily on first access.
     */
    private val viewModel: DorriRaViewModel by viewModel()

    /**
     * Its profileState is observed in ObserveUser and pushed into viewModel, so each fetchProfile
     * call here ends up updating the screen state.
     */
    private val rewardsViewModel: ProfileViewModel by viewModel()

    override fun reloadData() {
        super.reloadData()

        // Runs after the base reload, so a reload refreshes both the base state and the
        // profile-driven loyalty data.
        rewardsViewModel.fetchProfile()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentAccountLoyaltyBinding = FragmentAccountLoyaltyBinding.inflate(inflater, container, attachToRoot)

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Data is refreshed only when the fragment becomes visible; hiding it triggers no fetch.
        if (!hidden) {
            viewModel.refresh()
            rewardsViewModel.fetchProfile()
        }

        (activity as? OrdersHost)?.apply {
            // Runs on both hide and show, so whichever fragment is visible last has set the host
            // toolbar and navigation type.
            setupToolbar(this@DorriRaFragment.toolbarStyle, this@DorriRaFragment.layoutResId)
            setNavigationType(this@DorriRaFragment.navigationType)
        }
    }

    override fun onActionSelected(msg: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        // Any other action leaves the session untouched.
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            // The session is cleared before performLogout runs.
            viewModel.clearSession()
            performLogout()
        }
    }

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        // Placed before the screen so the ON_RESUME notification check is registered along with
        // the rest of the content.
        UpdateAllowNotificationView()
        RefreshableScreen()
    }

    @Composable
    override fun ObserveData() {
        super.ObserveData()
        ObserveUser()
    }

    @Composable
    fun ObserveUser() {
        // onComplete clears both refreshing and loading, which ends a pull-to-refresh started in
        // RefreshableScreen once the profile request finishes.
        ObserveResult(
            state = rewardsViewModel.profileState.observeAsState(),
            onSuccess = { user ->
                viewModel.onUserUpdated(user)
            },
            onLoading = {
                viewModel.onEventHandle(LoyaltyEvent.SetLoading(true))
            },
            onComplete = {
                viewModel.onEventHandle(LoyaltyEvent.SetRefreshing(false))
                viewModel.onEventHandle(LoyaltyEvent.SetLoading(false))
            },
        )
    }

    private fun requestNotificationPermission() {
        // From API 33 (TIRAMISU) notification posting is a runtime permission that can be
        // requested in-app; older versions have no such prompt, so the system settings page is
        // opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().askNotificationPermission()
        } else {
            requireContext().openNotificationSettings()
        }
    }

    @Composable
    private fun RefreshableScreen() {
        // Collection follows the lifecycle, so state is not gathered while the fragment is below
        // STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        PullRefreshLayout(
            rememberPullRefreshLayoutState(uiState.isRefreshing),
            {
                // Sets refreshing first so the indicator stays up; it is cleared only by the
                // onComplete branch of ObserveUser after fetchProfile returns.
                viewModel.onEventHandle(LoyaltyEvent.SetRefreshing(true))
                rewardsViewModel.fetchProfile()
            },
        ) {
            DorriRaScreen(uiState)
        }
        // Both sheets stay in composition at all times; their show flags in uiState decide whether
        // they appear.
        AllowNotificationsBottomSheet(uiState.showAllowNotificationsSheet)
        JoinLoyaltyBottomSheet(uiState.showJoinLoyaltySheet, uiState.joinLoyaltyConfigs)
        // Placed after the sheets so messages and errors are handled on every recomposition of
        // this screen.
        OnHandleEvents(uiState)
    }

    @Composable
    private fun DorriRaScreen(state: DorriRaUiState) {
        val cardSpacerModifier = Modifier.height(AppDimens.Spacing.contentPadding)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppDimens.Spacing.contentPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Cards, the notification prompt and the enrolment card are shown only to logged-in
            // users; the settings list below is shown to everyone.
            if (state.isLoggedIn) {
                BlurryContent(cardSpacerModifier, state)
                Spacer(cardSpacerModifier)
                AllowNotificationsAndRewardsCard(state.areNotificationsEnabled) {
                    viewModel.onEventHandle(LoyaltyEvent.ShowAllowNotificationsSheet(true))
                }
                EnrollLoyaltyProgrammeCard(
                    onClick = {
                        viewModel.onEventHandle(LoyaltyEvent.ShowJoinLoyaltySheet(true))
                    },
                    isConsentLoyaltyEnabled = state.isConsentLoyaltyEnabled,
                )
                Spacer(Modifier.height(AppDimens.Spacing.sectionSpacing))
            }
            SettingsView(
                consentLoyaltyEnabled = state.isConsentLoyaltyEnabled,
                isLoggedIn = state.isLoggedIn,
            )
        }
    }

    @Composable
    private fun OnHandleEvents(state: DorriRaUiState) {
        // Each effect is keyed on its value, so a message or error is shown once per distinct
        // value; the same value arriving again does not re-run it.
        LaunchedEffect(state.message) {
            state.message?.let { showMessage(it) }
        }
        LaunchedEffect(state.error) {
            state.error?.let { showError(it) }
        }
    }

    // Without loyalty consent the cards are shown behind a cloudy overlay once loading is done.
    @Composable
    private fun BlurryContent(modifier: Modifier, state: DorriRaUiState) {
        if (!state.isConsentLoyaltyEnabled && !state.isLoading) {
            AppCloudy(isClickable = false) {
                Column {
                    LoyaltyCardsContent(modifier, state)
                }
            }
        } else {
            LoyaltyCardsContent(modifier, state)
        }
    }

    @Composable
    private fun LoyaltyCardsContent(modifier: Modifier, state: DorriRaUiState) {
        PointsCard(state)
        Spacer(modifier)
        TierCard(state)
        Spacer(modifier)
        PunchCardList(state.punchCards, state.isLoading) {
            // Taps are ignored while loading so the punch-card screen is not opened from
            // placeholder data.
            if (!state.isLoading) {
                navigationHandler?.openPunchCards()
            }
        }
    }

    @Composable
    private fun PointsCard(state: DorriRaUiState) {
        val brandName = LoyaltyProgram.BrandLoyalty.displayName
        val isLoading = state.isLoading
        val points = state.points.toString()
        // The points title and burn rate come from Session rather than from uiState, so they do
        // not change on profile refresh.
        val burnRate = Session.provideLoyaltyBurnRateWithCurrency()
        LoyaltyPointsCard(
            isCompact = false,
            brandName = brandName,
            title = Session.provideLoyaltyPointsTitle(),
            points = points,
            burnRate = burnRate,
            onClick = {
                if (!state.isLoading) {
                    navigationHandler?.openLoyaltyTransactions()
                }
            },
            isLoading = isLoading,
        )
    }

    @Composable
    private fun TierCard(state: DorriRaUiState) {
        val isLoading = state.isLoading
        val tierName = state.tier?.name ?: ""
        val tierIconUrl = state.tier?.iconUrl ?: ""
        // A missing tier or a tier with no next threshold both count as top tier; for example a
        // null tier gives isTopTier true, an empty name and icon URL, and nextTierPoints from
        // orZero.
        val isTopTier = state.tier?.nextTierPoints == null
        val tierLevel = state.tierLevel
        val tierDescription = state.tierDescription
        val tierProgress = state.tierProgress
        val currentPoints = state.tierPoints.orZero().toInt()
        // orZero covers the null next-tier value of a top tier before toInt is called.
        val nextTierPoints = state.tier?.nextTierPoints.orZero().toInt()
        LoyaltyTiersCard(
            isCompact = false,
            isLoading = isLoading,
            tierIconUrl = tierIconUrl,
            tierName = tierName,
            currentPoints = currentPoints,
            nextTierPoints = nextTierPoints,
            progress = tierProgress,
            tierLevel = tierLevel,
            tierDescription = tierDescription,
            isTopTier = isTopTier,
            onClick = {
                if (!state.isLoading) {
                    // Same loading guard as the other cards, so the tiers screen opens only after
                    // data has loaded.
                    navigationHandler?.openTiers()
                }
            },
        )
    }

    @Composable
    private fun AllowNotificationsAndRewardsCard(areNotificationsEnabled: Boolean, onClick: () -> Unit) {
        // The card and its trailing spacer are both skipped once notifications are enabled, so no
        // empty gap is left.
        if (!areNotificationsEnabled) {
            AllowNotificationsCard(modifier = Modifier.clickable(onClick = onClick))
            Spacer(Modifier.height(AppDimens.Spacing.contentPadding))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllowNotificationsBottomSheet(showSheet: Boolean) {
        // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half-height
        // state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppModalBottomSheet(
            onDismiss = {
                viewModel.onEventHandle(LoyaltyEvent.ShowAllowNotificationsSheet(false))
            },
            showSheet = showSheet,
            sheetState = sheetState,
        ) { modifier ->
            AllowNotificationSheetContent(
                modifier,
                {
                    // The sheet flag is cleared before asking for permission, so the sheet does
                    // not stay open behind the system dialog or settings screen.
                    viewModel.onEventHandle(LoyaltyEvent.ShowAllowNotificationsSheet(false))
                    requestNotificationPermission()
                },
                {
                    viewModel.onEventHandle(LoyaltyEvent.ShowAllowNotificationsSheet(false))
                },
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet(showSheet: Boolean, configs: List<CmsConfigModal>) {
        // The state is hoisted here so onJoinClick can animate the sheet closed through hide.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        AppModalBottomSheet(
            onDismiss = {
                viewModel.onEventHandle(LoyaltyEvent.ShowJoinLoyaltySheet(false))
            },
            showSheet = showSheet,
            sheetState = sheetState,
        ) { modifier ->
            JoinLoyaltyContent(
                modifier = modifier,
                configs = configs,
                onJoinClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion fires after the hide animation ends, or when it is
                        // cancelled, so the flag is cleared in both cases.
                        viewModel.onEventHandle(LoyaltyEvent.ShowJoinLoyaltySheet(false))
                    }
                },
            )
        }
    }

    @Composable
    private fun UpdateAllowNotificationView() {
        // Re-read on every resume, which covers a user returning from system settings after
        // changing notification access there.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.onEventHandle(
                LoyaltyEvent.NotificationPermissionChanged(requireContext().areNotificationsEnabled()),
            )
        }
    }

    @Composable
    private fun EnrollLoyaltyProgrammeCard(onClick: () -> Unit, isConsentLoyaltyEnabled: Boolean) {
        // Shown only while loyalty consent is missing; tapping it raises the join sheet through
        // ShowJoinLoyaltySheet.
        if (!isConsentLoyaltyEnabled) {
            LoyaltyCard(
                modifier = Modifier.clickable(onClick = onClick),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.loyalty_card_background)),
                background = CardBackground.primary(),
            )
        }
    }

    @Composable
    private fun SettingsView(
        consentLoyaltyEnabled: Boolean,
        isLoggedIn: Boolean,
    ) {
        val items = buildSettingsItems(
            consentLoyaltyEnabled = consentLoyaltyEnabled,
            isLoggedIn = isLoggedIn,
        )
        // The spacer is decided by list position, not by how many items are visible: with consent
        // off item 0 is hidden, yet item 1 still gets a leading spacer.
        items.forEachIndexed { index, item ->
            if (index != 0 && item.isVisible) {
                Spacer(Modifier.height(AppDimens.Spacing.sectionSpacing))
            }
            // A divider is drawn whenever the flag is set, even if that item itself is hidden.
            if (item.isDividerNeeded) {
                HorizontalDivider(Modifier.padding(AppDimens.Spacing.itemPadding))
                Spacer(Modifier.height(AppDimens.Spacing.sectionSpacing))
            }
            if (item.isVisible) {
                CustomSettingItem(
                    modifier = Modifier.padding(AppDimens.Spacing.itemPadding),
                    text = item.title,
                    iconId = item.icon,
                    onClick = item.onClick,
                )
            }
        }
    }

    private fun buildSettingsItems(
        consentLoyaltyEnabled: Boolean,
        isLoggedIn: Boolean,
    ): List<SettingsItem> {
        // The contact item is only offered where a customer hotline exists.
        var supportPhoneNumber = ""
        val isFaqDividerNeeded: Boolean
        // With a hotline, the contact item inserted below carries the divider, so the FAQ item
        // drops its own and only one divider separates that group.
        if (hasCustomerHotline(DcaSdk.SDK_LOCALE.country)) {
            supportPhoneNumber = "800 555 0100"
            isFaqDividerNeeded = false
        } else {
            isFaqDividerNeeded = true
        }
        val settingsItems = mutableListOf<SettingsItem>()
        settingsItems.addAll(
            listOf(
                SettingsItem(
                    title = getString(UiKitR.string.loyalty_transactions),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_loyalty_transactions,
                    isVisible = consentLoyaltyEnabled,
                    onClick = {
                        navigationHandler?.openLoyaltyTransactions()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.personal_information),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_personal_information,
                    onClick = {
                        navigationHandler?.openPersonalInformation()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.rewards),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_rewards,
                    isVisible = consentLoyaltyEnabled,
                    onClick = {
                        navigationHandler?.openRewards()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.saved_addresses),
                    isDividerNeeded = true,
                    icon = R.drawable.ic_saved_addresses,
                    onClick = {
                        navigationHandler?.openSavedAddresses()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.payment_methods),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_payment_methods,
                    onClick = {
                        navigationHandler?.openPaymentMethods()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.account_settings),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_account_settings,
                    onClick = {
                        if (isLoggedIn) {
                            // Logged-out users are sent to login instead of account settings.
                            navigationHandler?.openAccountSettings()
                        } else {
                            navigateToLogin()
                        }
                    },
                ),
                SettingsItem(
                    title = getString(R.string.my_orders),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_orders,
                    onClick = {
                        (activity as? HomeActivity)?.tabNavigator?.selectTab(NavigationHandler.HomeTab.ORDERS.ordinal)
                    },
                ),
                SettingsItem(
                    title = getString(R.string.faq),
                    isDividerNeeded = isFaqDividerNeeded,
                    icon = UiKitR.drawable.ic_faq,
                    onClick = {
                        navigationHandler?.openCmsPage("about-app/faq")
                    },
                ),
                SettingsItem(
                    title = getString(R.string.about_app),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_about_app,
                    onClick = {
                        navigationHandler?.openCmsPage("about-app")
                    },
                ),
                SettingsItem(
                    title = if (isLoggedIn) getString(R.string.logout) else getString(R.string.login),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_logout,
                    onClick = {
                        if (isLoggedIn) {
                            // Logout goes through a confirmation dialog; the positive action is
                            // handled in onActionSelected.
                            showLogoutDialog()
                        } else {
                            navigateToLogin()
                        }
                    },
                ),
            ),
        )
        // A non-empty number exists only when the hotline branch above ran, so the contact item is
        // added only in that case.
        if (supportPhoneNumber.isNotEmpty()) {
            // Index 7 is the FAQ entry in the ten-item list, so contact is inserted just before
            // FAQ and FAQ shifts to 8 while logout stays last.
            settingsItems.add(
                index = 7,
                element = SettingsItem(
                    title = getString(R.string.contact_us),
                    isDividerNeeded = true,
                    icon = UiKitR.drawable.ic_contact_us,
                    onClick = {
                        navigationHandler?.openContactUs(supportPhoneNumber, "https://www.restaurant.example/feedback-form/")
                    },
                ),
            )
        }
        return settingsItems
    }

    companion object

    /**
     * One settings row; isVisible hides the row but isDividerNeeded still draws its divider, and
     * onClick runs when the row is tapped.
     */
    data class SettingsItem(
        val title: String,
        val isDividerNeeded: Boolean = false,
        val icon: Int,
        val isVisible: Boolean = true,
        val onClick: () -> Unit,
    )
}

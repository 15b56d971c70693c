/*
 * Renders the account tab as a Compose screen inside a fragment: loyalty points, tier and punch
 * cards plus notification and enrolment prompts for logged-in users, and a settings list for
 * everyone. Profile loads are started on ProfileViewModel from loadData, onHiddenChanged and the
 * pull-to-refresh gesture. ObserveUser feeds each result into DorriRaViewModel, whose state flow
 * the composables collect and redraw from. Sheet visibility, loading and refresh flags change by
 * sending LoyaltyEvent values to the view model. Logout asks for confirmation, and only a positive
 * answer in onActionSelected clears the session and logs out.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import app.dorrira.DorriRaUiState as AccountLoyaltyUiState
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
import loyalty.card.loyaltyNotificationsAndRewardsCard as AllowNotificationsCard
import loyalty.card.LoyaltyCard
import loyalty.card.LoyaltyPointsCard
import loyalty.card.LoyaltyType as LoyaltyProgram
import loyalty.card.LoyaltyTiersCard
import app.cloudy.AppCloudy
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.account.BaseAccountFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import common.ObserveResult
import app.ui.ext2.requestNotificationPermission
import databinding.FragmentAccountLoyaltyBinding
import app.ui.ext.orZero
import app.base2.OrdersHost
import kotlinx.coroutines.launch
import app.dorrira.DorriRaUiState
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import account.profile.ProfileViewModel
import punchcard.PunchCardList
import punchcard.PunchCardEntity
import punchcard.PickupPointState
import pullrefresh.PullRefreshBox as PullRefreshLayout
import app.pullrefresh.rememberRefreshState as rememberPullRefreshLayoutState
import app.navigation.NavigationHandler
import app.resources2.DcaSdk
import app.R
import settings.SettingItem
import app.zalsara.AllowNotificationSheetContent
import app.zalsara.JoinLoyaltySheetContent
import app.res.Dimens
import app.commerce.areNotificationsEnabled
import utils.hasCustomerHotline
import app.commerce.openAppNotificationSettings
import app.R as UiKitR

/**
 * Account tab screen. It shows loyalty cards for logged-in users and a settings list for everyone.
 * The profile comes from ProfileViewModel and is pushed into DorriRaViewModel, which owns
 * the screen state.
 */
class DorriRaFragment : BaseAccountFragment<FragmentAccountLoyaltyBinding>() {
    fun getLayoutId(): Int = R.layout.fragment_account_loyalty

    /**
     * Created on first read of stateHandler with no locking (LazyThreadSafetyMode.NONE), so that
     * first read must come from a single thread. The fragment itself is the store owner, and no
     * qualifier, extras or parameters are passed.
     */
    private val loyaltyViewModel: DorriRaViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelSupplier(this, null, { this }, null, null)
    )

    /**
     * Exposes loyaltyViewModel's state flow; the composables in this class collect viewModel.state
     * instead.
     */
    val stateHandler
        get() = loyaltyViewModel.state

    override val screenName = "account_loyalty"

    override var composeEnabled: Boolean = true

    // Resolves the view model through Koin, using the fragment's creation extras when none are supplied.
    @OptIn(KoinInternalApi::class)
    class ViewModelSupplier(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val storeOwnerProducer: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: ParametersDefinition?
    ) : Function0<DorriRaViewModel> {

        /**
         * Called by the lazy delegate. It reads the store from the producer, takes extras from
         * extrasProducer or else the fragment's defaults, and asks Koin to resolve
         * DorriRaViewModel in the fragment's scope with no key.
         */
        override fun invoke(): DorriRaViewModel {
            val viewModelStoreOwner = storeOwnerProducer()
            val viewModelStore = viewModelStoreOwner.viewModelStore
            val fragmentDefaultExtras =
                extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
            val scope = fragment.getKoinScope()
            val viewModelResolver =
                resolveViewModel(DorriRaViewModel::class, viewModelStore, null, fragmentDefaultExtras, qualifier,
                    scope, parameters)
            return viewModelResolver
        }
    }



    /**
     * Reapplied to the host, together with the title, each time the hidden state changes in
     * onHiddenChanged.
     */
    override val navigationMode: NavigationMode = NavigationMode.DRAWER

    val isEdgeToEdge: Boolean = true

    override val titleRes: Int = R.string.account

    /**
     * The instance that every composable and callback in this class talks to; Koin's viewModel
     * delegate scopes it to this fragment.
     */
    internal val viewModel: DorriRaViewModel by viewModel()

    /**
     * Source of the profile. Its profileResult1 live data is observed in ObserveUser, which copies
     * each loaded user into viewModel.
     */
    private val rewardsViewModel: ProfileViewModel by viewModel()

    /**
     * Profile loading starts after the base class's own loading, and the result arrives later
     * through ObserveUser.
     */
    override fun loadData() {
        super.loadData()

        rewardsViewModel.loadProfile()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentAccountLoyaltyBinding = FragmentAccountLoyaltyBinding.inflate(inflater, container, attachToRoot)

    /**
     * Becoming visible again refreshes the cart and the profile. The toolbar and navigation mode
     * are reapplied on both hide and show, but only when the host is an OrdersHost.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refreshAccount()
            rewardsViewModel.loadProfile()
        }

        (activity as? OrdersHost<*, *>)?.apply {
            configureToolbar(this@DorriRaFragment.showToolbarTitle, this@DorriRaFragment.titleRes)
            updateNavigationMode(this@DorriRaFragment.navigationMode)
        }
    }

    /**
     * Only the positive action logs out, and the session is cleared in the view model before
     * performLogout runs. Any other action leaves the user logged in.
     */
    override fun onActionSelected(msg: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            viewModel.clearSession()
            performLogout()
        }
    }

    /**
     * The resume listener for notification state is registered before the screen content.
     */
    @Composable
    override fun InitCompose() {
        super.InitCompose()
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
        // Success pushes the user into the view model and loading raises the loading flag.
        // Completion clears both the loading and the refreshing flags, which ends a
        // pull-to-refresh started in RefreshableScreen.
        ObserveResult(
            state = rewardsViewModel.profileResult1.observeAsState(),
            onSuccess = { user ->
                viewModel.updateFromUser(user)
            },
            onLoading = {
                viewModel.sendEvent(LoyaltyEvent.Loading(true))
            },
            onComplete = {
                viewModel.sendEvent(LoyaltyEvent.Refreshing(false))
                viewModel.sendEvent(LoyaltyEvent.Loading(false))
            },
        )
    }

    private fun requestNotificationPermission() {
        // From Android 13 (API 33) notifications need a runtime permission request. Older versions
        // have no such request, so the app's notification settings are opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().requestNotificationPermission()
        } else {
            requireContext().openAppNotificationSettings()
        }
    }

    @Composable
    private fun RefreshableScreen() {
        // Collected only while the lifecycle is at least STARTED; each new state value recomposes
        // the screen.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // A pull sets the refreshing flag and reloads the profile. The flag is cleared by
        // ObserveUser's completion callback, not here.
        PullRefreshLayout(
            rememberPullRefreshLayoutState(uiState.isRefreshing),
            {
                viewModel.sendEvent(LoyaltyEvent.Refreshing(true))
                rewardsViewModel.loadProfile()
            },
        ) {
            DorriRaScreen(uiState)
        }
        // The sheets and event handlers sit outside the pull-refresh box, so they do not scroll
        // with the content. A null CMS config list is passed on as an empty list.
        AllowNotificationsBottomSheet(uiState.showNotificationBottomSheet)
        JoinLoyaltyBottomSheet(uiState.showJoinLoyaltyBottomSheet, uiState.cmsConfigs.orEmpty())
        OnHandleEvents(uiState)
    }

    @Composable
    private fun DorriRaScreen(state: DorriRaUiState) {
        val cardSpacerModifier = Modifier.height(Dimens.screenPadding)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.screenPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Logged-out users get only the settings list, with login in place of logout.
            if (state.isLoggedIn) {
                BlurryContent(cardSpacerModifier, state)
                Spacer(cardSpacerModifier)
                AllowNotificationsAndRewardsCard(state.notificationsAllowed) {
                    viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheet(true))
                }
                EnrollLoyaltyProgrammeCard(
                    onClick = {
                        viewModel.sendEvent(LoyaltyEvent.ShowJoinLoyaltyBottomSheet(true))
                    },
                    isConsentLoyaltyEnabled = state.consentLoyaltyEnabled,
                )
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            SettingsView(
                consentLoyaltyEnabled = state.consentLoyaltyEnabled,
                isLoggedIn = state.isLoggedIn,
            )
        }
    }

    @Composable
    private fun OnHandleEvents(state: DorriRaUiState) {
        // Keyed on the error value, so each change to a non-null error shows it once. Resetting to
        // null afterwards also lets an equal error sent later start the effect again.
        LaunchedEffect(state.error) {
            state.error?.let { showError(it) }
            // A null error is sent on every run, even when no error was set.
            viewModel.sendEvent(LoyaltyEvent.Error(null))
        }
        // Once loyalty is joined, the user is taken to the discover tab. Only a HomeActivity host
        // exposes the bottom navigation.
        LaunchedEffect(state.shouldNavigateToHome) {
            if (state.shouldNavigateToHome) {
                (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
            }
        }
    }

    // Without loyalty consent the cards are shown behind a cloudy overlay once loading is done.
    @Composable
    private fun BlurryContent(modifier: Modifier, state: DorriRaUiState) {
        if (!state.consentLoyaltyEnabled && !state.isLoading) {
            AppCloudy(isBlocked = true) {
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
        // Taps are ignored while isLoading is true, the same rule the points and tier card actions
        // follow.
        PunchCardList(state.punchCardList, state.isLoading) {
            if (!state.isLoading) {
                navigationHandler?.openDiscountAndReward()
            }
        }
    }

    @Composable
    private fun PointsCard(state: DorriRaUiState) {
        val brandName = LoyaltyProgram.BrandLoyalty.getType()
        val isLoading = state.isLoading
        // The points are the integer already narrowed in updateFromUser, so 1250 shows as "1250",
        // with no grouping or decimals.
        val points = state.loyaltyPoints.toString()
        // The burn rate text and the card title come from Session rather than the UI state, so
        // they are read again on each recomposition.
        val burnRate = Session.provideLoyaltyBurnRateWithCurrency()
        LoyaltyPointsCard(
            localized = false,
            type = brandName,
            cardLabel = Session.provideLoyaltyPointsTitle(),
            earnRate = points,
            burnRateWithCurrency = burnRate,
            onActionClickListener = {
                if (!state.isLoading) {
                    navigationHandler?.openTransaction()
                }
            },
            showPoints = isLoading,
        )
    }

    @Composable
    private fun TierCard(state: DorriRaUiState) {
        val isLoading = state.isLoading
        // Without a current tier, the image and the label are empty strings.
        val tierName = state.currentTier?.name ?: ""
        val tierIconUrl = state.currentTier?.image ?: ""
        // A missing maxRequired marks the top tier. nextTierPoints below then falls back to 0.
        val isTopTier = state.currentTier?.maxRequired == null
        val tierLevel = state.pointsToReachTier
        val tierDescription = state.tierToReach
        val tierProgress = state.progressPercentage
        // Tier points are converted with toInt, so 3200.7 becomes 3200. With a maxRequired of
        // 5000, the card then spans 3200 to 5000.
        val currentPoints = state.tierPoints.orZero().toInt()
        val nextTierPoints = state.currentTier?.maxRequired.orZero().toInt()
        // The card's tierName receives the tier to reach, and its label receives the current
        // tier's name. enabled is true only for the top tier, and that is also the only case where
        // progress is hidden.
        LoyaltyTiersCard(
            isGuest = false,
            enabled = isTopTier,
            tierImage = tierIconUrl,
            tierName = tierDescription,
            pointsMin = currentPoints,
            pointsMax = nextTierPoints,
            progress = tierProgress,
            points = tierLevel,
            label = tierName,
            showProgress = !isTopTier,
            actionTextOnClick = {
                if (!state.isLoading) {
                    navigationHandler?.openTiers()
                }
            },
        )
    }

    @Composable
    private fun AllowNotificationsAndRewardsCard(areNotificationsEnabled: Boolean, onClick: () -> Unit) {
        // Shown only while system notifications are off. A tap raises the sheet flag rather than
        // requesting the permission directly.
        if (!areNotificationsEnabled) {
            AllowNotificationsCard(modifier = Modifier.clickable(onClick = onClick))
            Spacer(Modifier.height(Dimens.screenPadding))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllowNotificationsBottomSheet(showSheet: Boolean) {
        // skipPartiallyExpanded makes the sheet open fully in one step.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Dismissing by swipe or by a tap outside clears the same flag that opened the sheet, so
        // state and sheet stay in step.
        AppModalBottomSheet(
            onDismissRequest = {
                viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheet(false))
            },
            visible = showSheet,
            sheetState = sheetState,
        ) { modifier ->
            AllowNotificationSheetContent(
                modifier,
                {
                    viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheet(false))
                },
                {
                    // The sheet flag is cleared before the permission request. The resulting
                    // notification state is read again by UpdateAllowNotificationView when the
                    // screen resumes.
                    viewModel.sendEvent(LoyaltyEvent.ShowNotificationBottomSheet(false))
                    requestNotificationPermission()
                },
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet(showSheet: Boolean, configs: List<CmsConfigModal>) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Scope tied to this composition, used to run the hide animation.
        val scope = rememberCoroutineScope()
        AppModalBottomSheet(
            onDismissRequest = {
                viewModel.sendEvent(LoyaltyEvent.ShowJoinLoyaltyBottomSheet(false))
            },
            visible = showSheet,
            sheetState = sheetState,
        ) { modifier ->
            JoinLoyaltySheetContent(
                modifier = modifier,
                items = configs,
                onCloseClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // The flag is cleared only after the hide animation completes, so the
                        // sheet stays composed while it slides away.
                        viewModel.sendEvent(LoyaltyEvent.ShowJoinLoyaltyBottomSheet(false))
                    }
                },
                onButtonClick = {
                    viewModel.updateUser()
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // updateUser has already been started with consent true. On a successful
                        // consent response, the view model itself also clears this flag and
                        // requests navigation to home.
                        viewModel.sendEvent(LoyaltyEvent.ShowJoinLoyaltyBottomSheet(false))
                    }
                },
            )
        }
    }

    @Composable
    private fun UpdateAllowNotificationView() {
        // Runs on every resume, so returning from the system notification settings or the
        // permission dialog updates the card.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.sendEvent(
                LoyaltyEvent.NotificationsAllowed(requireContext().areNotificationsEnabled()),
            )
        }
    }

    @Composable
    private fun EnrollLoyaltyProgrammeCard(onClick: () -> Unit, isConsentLoyaltyEnabled: Boolean) {
        // The enrolment card appears only until loyalty consent is given. Its content is empty,
        // and the whole card is the tap target.
        if (!isConsentLoyaltyEnabled) {
            LoyaltyCard(
                modifier = Modifier.clickable(onClick = onClick),
                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.loyalty_card_background)),
            ) {}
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
        // A spacer goes before each visible item except at list position 0. The check uses the
        // position, not the first visible item: without consent the hidden transactions item sits
        // at 0, so personal information still gets a spacer above it.
        items.forEachIndexed { index, item ->
            if (index != 0 && item.isVisible) {
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            // The divider is drawn above the item, even when the item itself is hidden.
            if (item.isDividerNeeded) {
                HorizontalDivider(Modifier.padding(Dimens.cardPadding))
                Spacer(Modifier.height(Dimens.sectionSpacing))
            }
            if (item.isVisible) {
                // The list draws its own dividers, so the item's divider is left off.
                SettingItem(
                    title = item.title,
                    icon = item.icon,
                    selected = true,
                    onItemClick = item.onClick,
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
        // The hotline check uses the country of the SDK locale.
        if (hasCustomerHotline(DcaSdk.SDK_LOCALE.country)) {
            supportPhoneNumber = NavigationHandler.SUPPORT_PHONE
            isFaqDividerNeeded = false
        } else {
            isFaqDividerNeeded = true
        }
        // The base order is transactions, personal information, rewards, saved addresses, payment
        // methods, account settings, my orders, FAQ, about, and login or logout. Only transactions
        // and rewards depend on consent.
        val settingsItems = mutableListOf<SettingsItem>()
        settingsItems.addAll(
            listOf(
                SettingsItem(
                    title = getString(UiKitR.string.loyalty_transactions),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_loyalty_transactions,
                    isVisible = consentLoyaltyEnabled,
                    onClick = {
                        navigationHandler?.openTransaction()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.personal_information),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_personal_information,
                    onClick = {
                        navigationHandler?.openProfileDetail()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.rewards),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_rewards,
                    isVisible = consentLoyaltyEnabled,
                    onClick = {
                        navigationHandler?.openDiscountAndReward()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.saved_addresses),
                    isDividerNeeded = true,
                    icon = R.drawable.ic_saved_addresses,
                    onClick = {
                        navigationHandler?.openMyAddresses()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.payment_methods),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_payment_methods,
                    onClick = {
                        navigationHandler?.openMyCards()
                    },
                ),
                SettingsItem(
                    title = getString(R.string.account_settings),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_account_settings,
                    onClick = {
                        if (isLoggedIn) {
                            navigationHandler?.openAccountInfo()
                        } else {
                            navigationHandler?.openLogin()
                        }
                    },
                ),
                SettingsItem(
                    title = getString(R.string.my_orders),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_orders,
                    onClick = {
                        (activity as? HomeActivity)?.navigationController?.selectTab(NavigationHandler.HomeTab.ORDERS.ordinal)
                    },
                ),
                SettingsItem(
                    title = getString(R.string.faq),
                    isDividerNeeded = isFaqDividerNeeded,
                    icon = UiKitR.drawable.ic_faq,
                    onClick = {
                        navigationHandler?.openCms("about-app/faq")
                    },
                ),
                SettingsItem(
                    title = getString(R.string.about_app),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_about_app,
                    onClick = {
                        navigationHandler?.openCms("about-app")
                    },
                ),
                SettingsItem(
                    title = if (isLoggedIn) getString(R.string.logout) else getString(R.string.login),
                    isDividerNeeded = false,
                    icon = UiKitR.drawable.ic_logout,
                    onClick = {
                        if (isLoggedIn) {
                            // Logged-in users must confirm first; the answer comes back through
                            // onActionSelected.
                            showLogoutConfirmation()
                        } else {
                            navigationHandler?.openLogin()
                        }
                    },
                ),
            ),
        )
        // Non-empty only when the hotline branch above assigned the support phone.
        if (supportPhoneNumber.isNotEmpty()) {
            // Index 7 places contact us right before FAQ, which moves from 7 to 8. The contact
            // item then carries the divider, which is why FAQ's own divider is turned off in that
            // case.
            settingsItems.add(
                index = 7,
                element = SettingsItem(
                    title = getString(R.string.contact_us),
                    isDividerNeeded = true,
                    icon = UiKitR.drawable.ic_contact_us,
                    onClick = {
                        navigationHandler?.openCustomerService(supportPhoneNumber, NavigationHandler.SUPPORT_WEBSITE)
                    },
                ),
            )
        }
        return settingsItems
    }

    companion object {}

    /**
     * One settings row. isDividerNeeded draws a divider and spacing above it, and a row with
     * isVisible false takes no space apart from that divider.
     */
    data class SettingsItem(
        val title: String,
        val isDividerNeeded: Boolean = false,
        val icon: Int,
        val isVisible: Boolean = true,
        val onClick: () -> Unit,
    )
}

/*
 * Renders a loyalty home screen in Jetpack Compose inside a drawer-mode fragment and keeps it in
 * sync with two view models. CyviLixScreen collects the uiState of CyviLixViewModel and draws the
 * page plus two modal sheets, and keyed effects turn state flags into profile loads, error display
 * and banner loads. ObserveCustomer watches ProfileViewModel's profile result, pushes each loaded
 * user back into the loyalty view model, toggles its loading flags and opens OTP registration when
 * information is missing. Click handlers write flags back into the loyalty view model, and those
 * flags return through uiState to decide which sheet or layout is shown. The lifecycle hooks
 * refresh the toolbar title, the consent flag, the notification state and the profile.
 */
package com.ralralor.dca.sdk.feature.account.cyviLix

import app.intent.DeepLinkActionFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.loyalty2.LoyaltyImageBanner as LoyaltyBanners
import app.ui.bottomsheet.Scaffold as DcaBottomSheetScaffold
import app.ui.bottomsheet.AppModalBottomSheet as DcaModalBottomSheet
import app.ui.bottomsheet.SheetDimens as DcaSheetDefaults
import brands.BrandLogo
import autoscroll.AutoScrollingLazyRow as InfiniteBrandCarousel
import app.ui.button.DcaButtonDefaults
import loyalty.card.LoyaltyType as LoyaltyCardType
import loyalty.card.LoyaltyPointsCard
import loyalty.card.LoyaltyTiersCard as LoyaltyTierCard
import loyalty.card.loyaltyNotificationsAndRewardsCard as NotificationsRewardsCard
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import app.ui.binding2.PlainLayoutBinding
import app.delivery.EarnMorePointsEntity as EarnMethodEntity
import app.delivery.TierEntity
import app.delivery.UserEntity
import app.commerce.areNotificationsEnabled
import app.commerce.openAppNotificationSettings
import app.base2.OrdersHost
import kotlinx.coroutines.launch
import app.zalsara.AllowNotificationSheetContent as AllowNotificationsSheetContent
import app.zalsara.JoinLoyaltySheetContent
import app.cyvilix.LoyaltyEarnPointsCard
import app.cyvilix.CyviLixUiState
import app.cyvilix.CyviLixViewModel
import nav.deeplink.NavigationMode
import app.navigation.NavigationHandler
import app.ui.ext.orZero
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import account.profile.ProfileViewModel
import pullrefresh.PullRefreshBox as PullToRefreshLayout
import app.pullrefresh.rememberRefreshState
import app.res.Dimens
import app.R
import common.ObserveResult as ObserveResource
import app.ui.ext2.requestNotificationPermission
import app.ui.button.DcaButton
import app.loyalty.ui.LoyaltyInformationAlert as InformationAlert
import app.R as SdkR

class CyviLixFragment : DcaBaseFragment<PlainLayoutBinding>() {

    val isDrawerEnabled: Boolean = true
    override var composeEnabled: Boolean = true
    /**
     * Passed to the host's updateNavigationMode each time the fragment becomes visible again in
     * onHiddenChanged.
     */
    override val navigationMode: NavigationMode = NavigationMode.DRAWER

    /**
     * Source of the uiState that drives every composable here, and the target of every flag the
     * click handlers set.
     */
    private val loyaltyViewModel: CyviLixViewModel by viewModel()

    /**
     * Its loadProfile is called from three places: the fetchProfile effect, pull-to-refresh and
     * onHiddenChanged. ObserveCustomer consumes the result.
     */
    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Resolved by Koin under the "DcaActionFactory" qualifier. It is used only by EarnPointsCard
     * to turn deep-link strings into navigation actions.
     */
    private val actionFactory: DeepLinkActionFactory by inject(named("DcaActionFactory"))

    /**
     * Passes attachToRoot through unchanged to the generated inflate call.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): PlainLayoutBinding = PlainLayoutBinding.inflate(inflater, container, attachToRoot)

    /**
     * Returns the string resource id, not the resolved text.
     */
    fun getTabKey(): Int {
        return SdkR.string.loyalty_home_tab
    }

    /**
     * POST_NOTIFICATIONS became a runtime permission in API 33 (TIRAMISU), so it can be requested
     * there. Older versions have no such prompt, so the user is sent to the app's system
     * notification settings instead, and onResume re-reads the setting on return.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().requestNotificationPermission()
        } else {
            requireContext().openAppNotificationSettings()
        }
    }

    /**
     * The tab switch only happens when the host is HomeActivity. With any other host, or with no
     * activity attached, the call chain yields null and the click does nothing.
     */
    private fun openHomeDiscover() {
        val activity = activity
        val controller = (activity as? HomeActivity)?.navigationController
        controller?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
    }

    /**
     * Used by the guest alert for users who are not logged in, and it is skipped if
     * navigationHandler is null.
     */
    private fun openMainHome() {
        navigationHandler?.navigate(
            Home.HomeAction(
                popLoginOnBack = true,
                clearUserInfo = true,
                doNotPopCampaign = true
            )
        )
    }

    /**
     * Null name parts become empty strings, so the UserEntity handed to OTP registration never
     * holds nulls.
     */
    private fun openRegistration(
        firstName: String?,
        lastName: String?,
        email: String?
    ) {
        navigationHandler?.openOtpRegistration(
            deviceUser = UserEntity(
                firstName.orEmpty(),
                lastName.orEmpty(),
                email.orEmpty()
            )
        )
    }

    // Sets the toolbar title: a greeting for logged-in users, the program's welcome message for guests
    private fun loadProfileIfNeeded() {
        // Example: a logged-in user whose firstName is null is greeted with label_hi_x formatted
        // with an empty string. A guest with no earn-burn program gets an empty title. The title
        // is applied only when the host is an OrdersHost.
        val title = if (Session.isLoggedIn()) {
            getString(
                R.string.label_hi_x,
                Session.provideUser()?.firstName.orEmpty()
            )
        } else {
            Session.provideLoyaltyEarnBurnProgram()?.guestWelcomeMessage.orEmpty()
        }
        (activity as? OrdersHost<*, *>)?.setToolbarTitle(title)
    }

    @Composable
    private fun AllowNotificationsAndRewardsCard(notificationsEnabled: Boolean) {
        // Shown only while notifications are off. Tapping it calls setUserLoaded(true), the same
        // setter that the notification sheet's dismiss and close paths set back to false. The
        // spacer is emitted with the card, so no gap remains when the card is hidden.
        if (!notificationsEnabled) {
            NotificationsRewardsCard(
                modifier = Modifier.clickable {
                    loyaltyViewModel.setUserLoaded(true)
                }
            )
            Spacer(modifier = Modifier.height(Dimens.paddingLarge))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllowNotificationsBottomSheet(isVisible: Boolean) {
        // With skipPartiallyExpanded the sheet moves only between fully expanded and hidden. The
        // scope is needed because hide() suspends and is launched from plain click callbacks.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        DcaModalBottomSheet(
            onDismissRequest = { loyaltyViewModel.setUserLoaded(false) },
            visible = isVisible,
            sheetState = sheetState,
            content = { modifier ->
                AllowNotificationsSheetContent(
                    modifier = modifier,
                    onCloseClick = {
                        coroutineScope.launch {
                            // The flag is reset only after the sheet is hidden.
                            sheetState.hide()
                            loyaltyViewModel.setUserLoaded(false)
                        }
                    },
                    onButtonClick = {
                        requestNotificationPermission()
                        coroutineScope.launch {
                            // The permission request is fired before hiding starts, so the sheet
                            // closes and the flag is cleared whatever the user answers.
                            sheetState.hide()
                            loyaltyViewModel.setUserLoaded(false)
                        }
                    }
                )
            }
        )
    }

    @Composable
    private fun ButtonLoyaltyId() {
        // Opens the QR screen through navigationHandler, and the click does nothing if the handler
        // is null.
        DcaButton(
            text = stringResource(R.string.label_loyalty_id),
            icon = DcaButtonDefaults.createIcon(
                startIcon = R.drawable.ic_loyalty_id,
                iconTint = colorResource(R.color.icon_tint),
                iconSize = Dimens.iconSize
            ),
            colors = DcaButtonDefaults.createColor(
                backgroundPrimary = Color.White,
                textColorPrimary = colorResource(SdkR.color.loyalty_id_button)
            ),
            onClick = { navigationHandler?.openQr() }
        )
    }

    @Composable
    private fun ButtonOrderOnline() {
        // The label is uppercased at composition time from the string resource. The click switches
        // to the discover tab, which only works under HomeActivity.
        DcaButton(
            text = stringResource(R.string.label_order_online).uppercase(),
            icon = DcaButtonDefaults.createIcon(
                startIcon = R.drawable.ic_order_online,
                iconTint = colorResource(R.color.icon_tint),
                iconSize = Dimens.iconSize
            ),
            colors = DcaButtonDefaults.createColor(
                backgroundPrimary = Color.White,
                textColorPrimary = colorResource(SdkR.color.order_online_button)
            ),
            onClick = { openHomeDiscover() }
        )
    }

    @Composable
    private fun ButtonWrapper() {
        // The spacer's top padding acts as the vertical gap between the two buttons.
        ButtonLoyaltyId()
        Spacer(modifier = Modifier.padding(top = Dimens.paddingLarge))
        ButtonOrderOnline()
    }

    @Composable
    private fun EarnPointsCard(isLoading: Boolean, items: List<EarnMethodEntity>?) {
        // The card is disabled while loading. A null deep link from an item is ignored, and a
        // non-null one is converted by the action factory before navigating. The action text click
        // is an empty lambda, so tapping it does nothing.
        LoyaltyEarnPointsCard(
            enabled = !isLoading,
            label = stringResource(R.string.label_earn_points).uppercase(),
            points = items,
            onClickItem = { deepLink: String? ->
                if (deepLink != null) {
                    navigationHandler?.navigate(actionFactory.createActionFromLink(deepLink))
                }
            },
            actionTextOnClick = {}
        )
    }

    @Composable
    private fun GuestInformationAlert() {
        // The text and the click use the same predicate. A logged-in user outside the program sees
        // the join text, and tapping calls setRefreshing(true), which the join sheet's dismiss and
        // close paths reset to false. Everyone else sees the guest text and is sent to the main
        // home. The predicate is evaluated again at click time, so the branch follows the session
        // at that moment.
        val text = if (Session.isUserLoggedAndNonLoyal()) {
            stringResource(R.string.label_join_loyalty_alert)
        } else {
            stringResource(R.string.label_guest_alert)
        }
        InformationAlert(
            modifier = Modifier
                .padding(
                    start = Dimens.paddingLarge,
                    top = Dimens.paddingXLarge,
                    end = Dimens.paddingLarge
                )
                .clickable {
                    if (Session.isUserLoggedAndNonLoyal()) {
                        loyaltyViewModel.setRefreshing(true)
                    } else {
                        openMainHome()
                    }
                },
            text = text
        )
    }

    @Composable
    private fun InfiniteHorizontalBrandList() {
        // Read on every composition of this function. The carousel is not composed at all when the
        // list is null or empty.
        val brands = loyaltyViewModel.getBrandItems()
        if (!brands.isNullOrEmpty()) {
            InfiniteBrandCarousel(
                brands,
                itemContent = { brand -> BrandLogo(brand = brand) }
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun JoinLoyaltyBottomSheet(isVisible: Boolean, modals: List<CmsConfigModal>?) {
        // Dismissal, close and the main button all end in setRefreshing(false), the setter the
        // guest alert sets to true.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        DcaModalBottomSheet(
            onDismissRequest = { loyaltyViewModel.setRefreshing(false) },
            visible = isVisible,
            sheetState = sheetState,
            content = { modifier ->
                // Null CMS configs are passed on as an empty list.
                JoinLoyaltySheetContent(
                    modifier = modifier,
                    items = modals ?: emptyList(),
                    onCloseClick = {
                        // The join flag is reset only after the sheet is hidden.
                        coroutineScope.launch {
                            sheetState.hide()
                            loyaltyViewModel.setRefreshing(false)
                        }
                    },
                    onButtonClick = {
                        loyaltyViewModel.updateUser()
                        coroutineScope.launch {
                            // updateUser is called first, then the sheet hides and the flag is
                            // cleared once the hide finishes.
                            sheetState.hide()
                            loyaltyViewModel.setRefreshing(false)
                        }
                    }
                )
            }
        )
    }

    @Composable
    private fun CyviLixScreen() {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each
        // LaunchedEffect below runs on first composition and again whenever its key changes.
        val uiState by loyaltyViewModel.uiState.collectAsStateWithLifecycle()
        // The body never checks the value, so the profile loads on first composition and on every
        // change of fetchProfile, including a change from true to false.
        LaunchedEffect(uiState.fetchProfile) {
            profileViewModel.loadProfile()
        }
        // This also runs on first composition with a null error, so reset() is called then as
        // well. When an error is present it is shown first and reset afterwards.
        LaunchedEffect(uiState.error) {
            val error = uiState.error
            if (error != null) {
                showError(error)
            }
            loyaltyViewModel.reset()
        }
        // Only a true value loads banners. A change back to false restarts the effect but skips
        // the body.
        LaunchedEffect(uiState.fetchBanners) {
            if (uiState.fetchBanners) {
                loyaltyViewModel.loadLoyaltyBanners()
                loyaltyViewModel.resetFlags()
            }
        }
        // The two modal sheets take their visibility from their own uiState flags, and the join
        // sheet also receives the CMS configs.
        PageContentWithGuestBottomSheet(uiState)
        AllowNotificationsBottomSheet(uiState.showNotificationBottomSheet)
        JoinLoyaltyBottomSheet(uiState.showJoinLoyaltyBottomSheet, uiState.cmsConfigs)
    }

    @Composable
    private fun ObserveCustomer() {
        // On success, a non-null user is applied first, and registration opens only when its
        // missingInformations list is non-empty. A null user skips both steps. onComplete clears
        // loading and sets initialized to false, the flag that pull-to-refresh sets to true.
        ObserveResource(
            state = profileViewModel.profileResult1.observeAsState(),
            onSuccess = { user: User? ->
                user?.let {
                    loyaltyViewModel.applyUser(it)
                }
                if (user?.missingInformations?.isNotEmpty() == true) {
                    openRegistration(
                        firstName = user.firstName,
                        lastName = user.lastName,
                        email = user.email
                    )
                }
            },
            onLoading = { _: User? ->
                loyaltyViewModel.setLoading(true)
            },
            onComplete = {
                loyaltyViewModel.setLoading(false)
                loyaltyViewModel.setInitialized(false)
            }
        )
    }

    @Composable
    private fun PageContent(uiState: CyviLixUiState) {
        // Under SpaceBetween, the weighted scroll area takes all leftover height, so the buttons
        // stay pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimens.paddingLarge,
                    top = Dimens.paddingLarge,
                    end = Dimens.paddingLarge,
                    bottom = Dimens.paddingLarge
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            ScrollableContent(modifier = Modifier.weight(1f), uiState = uiState)
            // Padding on all sides of an empty Spacer gives it a height of twice paddingLarge.
            Spacer(modifier = Modifier.padding(Dimens.paddingLarge))
            ButtonWrapper()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PageContentWithGuestBottomSheet(uiState: CyviLixUiState) {
        // The flag places PullToRefreshContent in exactly one of sheetContent or screenContent, so
        // it is composed once either way. Swiping, the drag handle and the sheetTopOffset peek
        // height are enabled only while the flag is set, and noOffset is used otherwise.
        val scaffoldState = rememberBottomSheetScaffoldState()
        // Guests see the loyalty content inside a bottom sheet over the guest alert
        DcaBottomSheetScaffold(
            sheetSwipeEnabled = uiState.showGuestOnboardingBottomSheet,
            sheetState = scaffoldState,
            sheetPeekHeight = if (uiState.showGuestOnboardingBottomSheet) {
                DcaSheetDefaults.sheetTopOffset
            } else {
                DcaSheetDefaults.noOffset
            },
            sheetDragHandle = {
                if (uiState.showGuestOnboardingBottomSheet) {
                    BottomSheetDefaults.DragHandle()
                }
            },
            sheetContent = {
                if (uiState.showGuestOnboardingBottomSheet) {
                    PullToRefreshContent(uiState)
                }
            },
            screenContent = {
                if (!uiState.showGuestOnboardingBottomSheet) {
                    PullToRefreshContent(uiState)
                }
            },
            topBar = {
                // The alert asks guests to sign in and customers outside the program to join: the onboarding sheet's readers
                if (uiState.showGuestOnboardingBottomSheet) GuestInformationAlert()
            },
            overlappedContent = {}
        )
        // Keyed on Unit, this effect runs only when this composable first enters composition. The
        // flag's value at that moment decides whether the sheet is partially expanded.
        LaunchedEffect(Unit) {
            if (uiState.showGuestOnboardingBottomSheet) {
                scaffoldState.bottomSheetState.partialExpand()
            }
        }
    }

    @Composable
    private fun PointsCard(isGuest: Boolean, points: String, isLoading: Boolean) {
        // The guest flag goes to localized and the loading flag goes to showPoints as passed. The
        // points arrive already formatted, so a null balance appears as "0". The action click
        // opens the loyalty points screen.
        LoyaltyPointsCard(
            localized = isGuest,
            type = LoyaltyCardType.BrandLoyalty.getType(),
            cardLabel = Session.provideLoyaltyPointsTitle(),
            earnRate = points,
            burnRateWithCurrency = Session.provideLoyaltyBurnRateWithCurrency(),
            onActionClickListener = { navigationHandler?.openComoLoyaltyPoints() },
            showPoints = isLoading
        )
    }

    @Composable
    private fun PullToRefreshContent(uiState: CyviLixUiState) {
        // The indicator follows uiState.refreshing. On pull, initialized is set to true before the
        // profile reload, and ObserveCustomer's onComplete sets it back to false.
        PullToRefreshLayout(
            state = rememberRefreshState(uiState.refreshing),
            onRefresh = {
                loyaltyViewModel.setInitialized(true)
                profileViewModel.loadProfile()
            }
        ) {
            PageContent(uiState)
        }
    }

    @Composable
    private fun ScrollableContent(modifier: Modifier = Modifier, uiState: CyviLixUiState) {
        // Vertical scrolling is disabled while the guest onboarding flag is set.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState(), enabled = !uiState.showGuestOnboardingBottomSheet)
        ) {
            val spacerModifier = Modifier.padding(top = Dimens.paddingLarge)
            // The banner row is four times TypeScale.iconSize tall. A null bannerEntity or banner
            // list becomes an empty list.
            LoyaltyBanners(
                Modifier.height(Dimens.TypeScale.iconSize * 4),
                uiState.bannerEntity?.bannerList.orEmpty()
            )
            // A null user state or null loyaltyPoints goes through orZero, so the card receives
            // "0".
            PointsCard(
                uiState.showGuestOnboardingBottomSheet,
                uiState.userState?.loyaltyPoints.orZero().toString(),
                uiState.loading
            )
            Spacer(modifier = spacerModifier)
            // The arguments are positional: pointsToReachTier binds to nextTierIndex and
            // tierToReach binds to description. Null tierPoints becomes 0 before toInt.
            TierCard(
                uiState.showGuestOnboardingBottomSheet,
                uiState.currentTier,
                uiState.userState?.tierPoints.orZero().toInt(),
                uiState.progressPercentage,
                uiState.pointsToReachTier,
                uiState.tierToReach,
                uiState.loading
            )
            Spacer(modifier = spacerModifier)
            EarnPointsCard(uiState.loading, uiState.userState?.earnMorePointsEntity)
            Spacer(modifier = spacerModifier)
            AllowNotificationsAndRewardsCard(uiState.notificationsAllowed)
            // The brand carousel appears only outside guest onboarding.
            if (!uiState.showGuestOnboardingBottomSheet) {
                InfiniteHorizontalBrandList()
            }
        }
    }

    @Composable
    private fun TierCard(
        isGuest: Boolean,
        tier: TierEntity?,
        points: Int,
        progress: Float,
        nextTierIndex: Int?,
        description: String?,
        isLoading: Boolean
    ) {
        // Example: maxRequired of 500 and points of 320 give pointsMin 320, pointsMax 500,
        // showProgress true and enabled false. With a null tier or a null maxRequired, pointsMax
        // is 0, progress is hidden and enabled is true.
        LoyaltyTierCard(
            isGuest = isGuest,
            enabled = tier?.maxRequired == null,
            tierName = description,
            tierImage = tier?.image.orEmpty(),
            pointsMin = points,
            pointsMax = tier?.maxRequired.orZero().toInt(),
            progress = progress,
            points = nextTierIndex,
            label = tier?.name,
            showProgress = tier?.maxRequired != null,
            actionTextOnClick = { navigationHandler?.openTiers() }
        )
    }

    @Composable
    override fun InitCompose() {
        // The base content is composed first, then this screen.
        super.InitCompose()
        CyviLixScreen()
    }

    @Composable
    override fun ObserveData() {
        super.ObserveData()
        // Customer observation is added after whatever the base class observes.
        ObserveCustomer()
    }

    override fun configureMenu(menu: Menu) {
        super.configureMenu(menu)
        // The menu must contain SdkR.id.notification. Otherwise findItem returns null and the
        // isVisible access throws.
        val notificationMenu = menu.findItem(SdkR.id.notification)
        notificationMenu.isVisible = Session.isLoggedIn()
        // If the item has no action view, no listener is set. Otherwise the click switches to the
        // offers tab, which only works under HomeActivity.
        notificationMenu.actionView?.setOnClickListener {
            val activity = activity
            val controller = (activity as? HomeActivity)?.navigationController
            controller?.selectTab(NavigationHandler.HomeTab.OFFERS.ordinal)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Sets the toolbar title as soon as the view is ready, before any show or hide change.
        loadProfileIfNeeded()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs only when the fragment becomes visible again. Guests always get a consent flag
        // of true. For a logged-in user, the flag is true only when consentLoyalty is exactly
        // false, so a null user or a null consent gives false. After that, the toolbar, navigation
        // mode, title and profile are refreshed.
        if (!hidden) {
            loyaltyViewModel.setConsentLoyalty(
                if (Session.isLoggedIn()) {
                    Session.provideUser()?.consentLoyalty == false
                } else {
                    true
                }
            )

            (activity as? OrdersHost<*, *>)?.configureToolbar(showToolbarTitle, titleRes)
            (activity as? OrdersHost<*, *>)?.updateNavigationMode(navigationMode)
            loadProfileIfNeeded()
            profileViewModel.loadProfile()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so notifications enabled in system settings are picked up when the
        // user returns.
        loyaltyViewModel.setShowTerms(requireContext().areNotificationsEnabled())
    }
}

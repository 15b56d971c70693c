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
import banners.LoyaltyBanners
import bottomsheet.DcaBottomSheetScaffold
import bottomsheet.DcaModalBottomSheet
import bottomsheet.DcaSheetDefaults
import brands.BrandLogo
import brands.InfiniteBrandCarousel
import buttons.DcaButtonDefaults
import cards.LoyaltyCardType
import loyalty.card.LoyaltyPointsCard
import cards.LoyaltyTierCard
import cards.NotificationsRewardsCard
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import app.ui.binding2.PlainLayoutBinding
import entities.EarnMethodEntity
import app.delivery.TierEntity
import app.delivery.UserEntity
import extensions.areNotificationsEnabled
import extensions.openAppNotificationSettings
import host.OrdersHost
import kotlinx.coroutines.launch
import loyalty.AllowNotificationsSheetContent
import com.ralralor.dca.sdk.feature.account.cyviLix.JoinLoyaltySheetContent
import app.cyvilix.LoyaltyEarnPointsCard
import app.cyvilix.CyviLixUiState
import app.cyvilix.CyviLixViewModel
import nav.deeplink.NavigationMode
import app.navigation.NavigationHandler
import numbers.orZero
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import account.profile.ProfileViewModel
import refresh.PullToRefreshLayout
import refresh.rememberRefreshState
import app.res.Dimens
import app.R
import utils.ObserveResource
import app.ui.ext2.requestNotificationPermission
import widgets.DcaButton
import widgets.InformationAlert
import app.R as SdkR

class CyviLixFragment : DcaBaseFragment<PlainLayoutBinding>() {

    override val isDrawerEnabled: Boolean = true
    override val navigationMode: NavigationMode = NavigationMode.DRAWER

    private val loyaltyViewModel: CyviLixViewModel by viewModel()

    private val profileViewModel: ProfileViewModel by viewModel()

    private val actionFactory: DeepLinkActionFactory by inject(named("DcaActionFactory"))

    override fun getLayoutBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): PlainLayoutBinding = PlainLayoutBinding.inflate(inflater, container, attachToRoot)

    override fun getTabKey(): Int {
        return SdkR.string.loyalty_home_tab
    }

    private fun requestNotificationPermission() {
        // Android 13 (API 33) added the runtime notification permission; older versions have no
        // such prompt, so the app's notification settings are opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().requestNotificationPermission()
        } else {
            requireContext().openAppNotificationSettings()
        }
    }

    private fun openHomeDiscover() {
        val activity = activity
        val controller = (activity as? HomeActivity)?.navigationController
        // The enum ordinal is used as the tab index, so the order of HomeTab must match the tab
        // positions; nothing happens outside HomeActivity.
        controller?.navigateToTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
    }

    private fun openMainHome() {
        // popLoginOnBack, clearUserInfo and doNotPopCampaign are passed together whenever the main
        // home is opened from here.
        navigationHandler?.navigate(
            Home.HomeAction(
                popLoginOnBack = true,
                clearUserInfo = true,
                doNotPopCampaign = true
            )
        )
    }

    private fun openRegistration(
        firstName: String?,
        lastName: String?,
        email: String?
    ) {
        // Null names and email become empty strings, and missing fields are ignored so the form
        // opens with what is known.
        navigationHandler?.openOtpRegistration(
            ignoreMissingFields = true,
            returnResultToDestination = true,
            properties = UserEntity(
                firstName.orEmpty(),
                lastName.orEmpty(),
                email.orEmpty()
            )
        )
    }

    // Sets the toolbar title: a greeting for logged-in users, the program's welcome message for guests
    private fun loadProfileIfNeeded() {
        // A missing user or first name gives an empty name in the greeting; a missing program
        // gives an empty title for guests.
        val title = if (Session.isLoggedIn) {
            getString(
                R.string.label_hi_x,
                Session.provideUser()?.firstName.orEmpty()
            )
        } else {
            Session.provideLoyaltyEarnBurnProgram()?.guestWelcomeMessage.orEmpty()
        }
        (activity as? OrdersHost)?.setTitle(title)
    }

    @Composable
    private fun AllowNotificationsAndRewardsCard(notificationsEnabled: Boolean) {
        // The card and its trailing spacer appear only while notifications are off; tapping it
        // opens the permission sheet.
        if (!notificationsEnabled) {
            NotificationsRewardsCard(
                modifier = Modifier.clickable {
                    loyaltyViewModel.setShowNotificationsSheet(true)
                }
            )
            Spacer(modifier = Modifier.height(Dimens.Spacing.medium))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun AllowNotificationsBottomSheet(isVisible: Boolean) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        DcaModalBottomSheet(
            onDismissRequest = { loyaltyViewModel.setShowNotificationsSheet(false) },
            isVisible = isVisible,
            sheetState = sheetState,
            content = { _ ->
                AllowNotificationsSheetContent(
                    onAllowClick = {
                        coroutineScope.launch { sheetState.hide() }
                        loyaltyViewModel.setShowNotificationsSheet(false)
                        requestNotificationPermission()
                    }
                )
            }
        )
    }

    @Composable
    private fun ButtonLoyaltyId() {
        DcaButton(
            text = stringResource(R.string.label_loyalty_id),
            icon = DcaButtonDefaults.icon(
                icon = R.drawable.ic_loyalty_id,
                tint = colorResource(R.color.icon_tint),
                size = Dimens.Size.icon
            ),
            colors = DcaButtonDefaults.colors(
                containerColor = Color.White,
                contentColor = colorResource(SdkR.color.loyalty_id_button)
            ),
            onClick = { navigationHandler?.openLoyaltyId() }
        )
    }

    @Composable
    private fun ButtonOrderOnline() {
        DcaButton(
            text = stringResource(R.string.label_order_online).uppercase(),
            icon = DcaButtonDefaults.icon(
                icon = R.drawable.ic_order_online,
                tint = colorResource(R.color.icon_tint),
                size = Dimens.Size.icon
            ),
            colors = DcaButtonDefaults.colors(
                containerColor = Color.White,
                contentColor = colorResource(SdkR.color.order_online_button)
            ),
            onClick = { openHomeDiscover() }
        )
    }

    @Composable
    private fun ButtonWrapper() {
        ButtonLoyaltyId()
        Spacer(modifier = Modifier.padding(top = Dimens.Spacing.medium))
        ButtonOrderOnline()
    }

    @Composable
    private fun EarnPointsCard(isLoading: Boolean, items: List<EarnMethodEntity>?) {
        LoyaltyEarnPointsCard(
            isLoading = isLoading,
            title = stringResource(R.string.label_earn_points).uppercase(),
            items = items,
            onItemClick = { deepLink: String? ->
                if (deepLink != null) {
                    // Items without a deep link do nothing when tapped.
                    navigationHandler?.executeAction(actionFactory.getAction(deepLink))
                }
            },
            onInfoClick = {}
        )
    }

    @Composable
    private fun GuestInformationAlert() {
        // The same condition picks both the text and the click action: logged-in non-loyal users
        // get the join sheet, everyone else goes to the main home with user info cleared.
        val text = if (Session.isUserLoggedAndNonLoyal) {
            stringResource(R.string.label_join_loyalty_alert)
        } else {
            stringResource(R.string.label_guest_alert)
        }
        InformationAlert(
            modifier = Modifier
                .padding(
                    start = Dimens.Spacing.medium,
                    top = Dimens.Size.large,
                    end = Dimens.Spacing.medium
                )
                .clickable {
                    if (Session.isUserLoggedAndNonLoyal) {
                        loyaltyViewModel.setShowJoinLoyaltySheet(true)
                    } else {
                        openMainHome()
                    }
                },
            text = text
        )
    }

    @Composable
    private fun InfiniteHorizontalBrandList() {
        val brands = loyaltyViewModel.brandItems
        // The carousel is not composed when the brand list is null or empty.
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
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        DcaModalBottomSheet(
            onDismissRequest = { loyaltyViewModel.setShowJoinLoyaltySheet(false) },
            isVisible = isVisible,
            sheetState = sheetState,
            content = { _ ->
                JoinLoyaltySheetContent(
                    modals = modals,
                    onDismiss = {
                        coroutineScope.launch { sheetState.hide() }
                        loyaltyViewModel.setShowJoinLoyaltySheet(false)
                    }
                )
            }
        )
    }

    @Composable
    private fun CyviLixScreen() {
        val uiState by loyaltyViewModel.uiState.collectAsStateWithLifecycle()
        // Runs on first composition and again whenever profileRefreshKey changes, reloading the
        // profile each time.
        LaunchedEffect(uiState.profileRefreshKey) {
            profileViewModel.loadProfile()
        }
        // Keyed on the error value, so each new error is shown once; clearError runs whether or
        // not an error was present.
        LaunchedEffect(uiState.error) {
            val error = uiState.error
            if (error != null) {
                showError(error)
            }
            loyaltyViewModel.clearError()
        }
        // Keyed on shouldReload, and resetReload flips it back to false, so a later request that
        // sets it to true again runs the reload once more.
        LaunchedEffect(uiState.shouldReload) {
            if (uiState.shouldReload) {
                loyaltyViewModel.reloadLoyalty()
                loyaltyViewModel.resetReload()
            }
        }
        PageContentWithGuestBottomSheet(uiState)
        AllowNotificationsBottomSheet(uiState.showAllowNotificationsSheet)
        JoinLoyaltyBottomSheet(uiState.showJoinLoyaltySheet, uiState.cmsModals)
    }

    @Composable
    private fun ObserveCustomer() {
        ObserveResource(
            resource = profileViewModel.profile.observeAsState(),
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
                loyaltyViewModel.setRefreshing(false)
            }
        )
    }

    @Composable
    private fun PageContent(uiState: CyviLixUiState) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimens.Spacing.medium,
                    top = Dimens.Spacing.medium,
                    end = Dimens.Spacing.medium,
                    bottom = Dimens.Spacing.medium
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 gives the scrollable part all remaining height, keeping the buttons at the
            // bottom of the column.
            ScrollableContent(modifier = Modifier.weight(1f), uiState = uiState)
            Spacer(modifier = Modifier.padding(Dimens.Spacing.medium))
            ButtonWrapper()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PageContentWithGuestBottomSheet(uiState: CyviLixUiState) {
        val scaffoldState = rememberBottomSheetScaffoldState()
        // Guests see the loyalty content inside a bottom sheet over the guest alert
        DcaBottomSheetScaffold(
            isSheetEnabled = uiState.isGuest,
            scaffoldState = scaffoldState,
            sheetPeekHeight = if (uiState.isGuest) {
                DcaSheetDefaults.guestPeekHeight
            } else {
                DcaSheetDefaults.defaultPeekHeight
            },
            sheetDragHandle = if (uiState.isGuest) {
                { BottomSheetDefaults.DragHandle() }
            } else {
                null
            },
            sheetContent = {
                if (uiState.isGuest) {
                    PullToRefreshContent(uiState)
                }
            },
            content = {
                if (!uiState.isGuest) {
                    PullToRefreshContent(uiState)
                }
            },
            header = {
                GuestInformationAlert()
            }
        )
        // Keyed on Unit, so this runs only on the first composition and reads isGuest as it was
        // then; a later change of isGuest does not move the sheet.
        LaunchedEffect(Unit) {
            if (uiState.isGuest) {
                scaffoldState.bottomSheetState.partialExpand()
            }
        }
    }

    @Composable
    private fun PointsCard(isGuest: Boolean, points: String, isLoading: Boolean) {
        LoyaltyPointsCard(
            isGuest = isGuest,
            cardType = LoyaltyCardType.BrandLoyalty.key,
            title = Session.provideLoyaltyPointsTitle(),
            points = points,
            burnRate = Session.provideLoyaltyBurnRateWithCurrency(),
            onClick = { navigationHandler?.openLoyaltyPoints() },
            isLoading = isLoading
        )
    }

    @Composable
    private fun PullToRefreshContent(uiState: CyviLixUiState) {
        PullToRefreshLayout(
            state = rememberRefreshState(uiState.isRefreshing),
            onRefresh = {
                loyaltyViewModel.setRefreshing(true)
                profileViewModel.loadProfile()
            }
        ) {
            PageContent(uiState)
        }
    }

    @Composable
    private fun ScrollableContent(modifier: Modifier = Modifier, uiState: CyviLixUiState) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState(), enabled = !uiState.isGuest)
        ) {
            val spacerModifier = Modifier.padding(top = Dimens.Spacing.medium)
            LoyaltyBanners(
                Modifier.height(Dimens.Size.banner),
                uiState.banners?.items,
                uiState.isLoading
            )
            PointsCard(
                uiState.isGuest,
                uiState.loyalty?.points.orZero().toString(),
                uiState.isLoading
            )
            Spacer(modifier = spacerModifier)
            TierCard(
                uiState.isGuest,
                uiState.tier,
                uiState.loyalty?.tierPoints.orZero().toInt(),
                uiState.tierProgress,
                uiState.nextTierIndex,
                uiState.tierDescription,
                uiState.isLoading
            )
            Spacer(modifier = spacerModifier)
            EarnPointsCard(uiState.isLoading, uiState.loyalty?.earnMethods)
            Spacer(modifier = spacerModifier)
            AllowNotificationsAndRewardsCard(uiState.notificationsEnabled)
            if (!uiState.isGuest) {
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
        LoyaltyTierCard(
            isGuest = isGuest,
            isLoading = isLoading,
            tierName = tier?.name,
            tierImage = tier?.imageUrl.orEmpty(),
            points = points,
            nextTierPoints = tier?.nextTierPoints.orZero().toInt(),
            progress = progress,
            nextTierIndex = nextTierIndex,
            description = description,
            isLastTier = tier?.nextTierPoints == null,
            onClick = { navigationHandler?.openTiers() }
        )
    }

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        CyviLixScreen()
    }

    @Composable
    override fun ObserveData() {
        super.observeCommonData()
        ObserveCustomer()
    }

    override fun prepareToolbarMenu(menu: Menu) {
        super.prepareToolbarMenu(menu)
        val notificationMenu = menu.findItem(SdkR.id.notification)
        // The notification item is shown only to logged-in users; tapping it switches to the
        // offers tab when hosted by HomeActivity.
        notificationMenu.isVisible = Session.isLoggedIn
        notificationMenu.actionView?.setOnClickListener {
            val activity = activity
            val controller = (activity as? HomeActivity)?.navigationController
            controller?.navigateToTab(NavigationHandler.HomeTab.OFFERS.ordinal)
        }
    }

    override fun onScreenReady() {
        super.onScreenReady()
        loadProfileIfNeeded()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Guests always pass true; a logged-in user passes true only when the user exists and
            // consentLoyalty is exactly false, so a missing user or a null consent passes false.
            loyaltyViewModel.setConsentLoyalty(
                if (Session.isLoggedIn) {
                    Session.provideUser()?.consentLoyalty == false
                } else {
                    true
                }
            )

            (activity as? OrdersHost)?.setupToolbar(toolbarType, screenName)
            (activity as? OrdersHost)?.setNavigationMode(navigationMode)
            // Each time the fragment is shown again, the toolbar, title and profile are refreshed.
            loadProfileIfNeeded()
            profileViewModel.loadProfile()
        }
    }

    override fun onResume() {
        super.onResume()
        loyaltyViewModel.setShowTerms(requireContext().areNotificationsEnabled())
    }
}

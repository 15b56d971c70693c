package com.ralralor.dca.sdk.feature.account.account.settings.screen

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.account.BaseAccountFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import app.ui.binding2.SettingsBinding
import settings.AppSettingList
import settings.AppSettingListEntity
import app.ui.text2.DcaText
import accountsettings.AccountSettingsViewModel
import accountsettings.LoginLogoutState
import mi.OrdersHost
import app.res.DcaTokens
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import app.resources2.BadgeResources
import app.resources2.ColorResources
import app.resources2.ResourceIds
import nav.deeplink.NavigationMode
import checkout.map.CheckoutMode
import app.checkout5.DeliveryLocation
import app.navigation.NavigationHandler

class AccountFragment : BaseAccountFragment<SettingsBinding>() {

    override val screenName = "more"
    override val navItemId = ResourceIds.moreTab
    override val navigationMode = NavigationMode.DRAWER
    override val showsBottomNav = true

    private val badgeRes = BadgeResources.itemIcon

    private val viewModel: AccountSettingsViewModel by viewModel()

    /**
     * Entries are rebuilt on each call because titles come from getString and the store config at
     * call time. List order is the order handed to the view model.
     */
    private fun menuItems() = listOfNotNull(
        AppSettingListEntity(
            tag = "open_account_info",
            itemTitle = getString(ResourceIds.accountInfo),
            itemSubtitle = getString(ResourceIds.accountInfoDescription),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openAccountInfo()
            }
        ),
        AppSettingListEntity(
            tag = "open_my_addresses",
            identifier = "my-address-identifier",
            itemTitle = getString(ResourceIds.myAddresses),
            badgeResources = badgeRes,
            onClick = {
                if (Session.isLoggedIn) {
                    // Logged-in users manage saved addresses, while guests go straight to adding
                    // one with no preset value.
                    getNavigationHandler()?.openMyAddresses()
                } else {
                    getNavigationHandler()?.openAddAddress(null)
                }
            }
        ),
        AppSettingListEntity(
            tag = "open_my_cards",
            itemTitle = getString(ResourceIds.myCards),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openMyCards()
            }
        ),
        AppSettingListEntity(
            tag = "open_notification_settings",
            itemTitle = getString(ResourceIds.notificationSettings),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openNotificationPreferences()
            }
        ),
        AppSettingListEntity(
            tag = "show_loyalty_points",
            identifier = "loyalty-identifier",
            itemTitle = getString(ResourceIds.loyaltyPoints),
            badgeResources = badgeRes,
            onClick = {
                if (Session.isLoggedInToLoyalty) {
                    // Loyalty login is checked separately from the main session, so a logged-in
                    // user may still be sent to the loyalty login.
                    getNavigationHandler()?.openComoLoyaltyPoints()
                } else {
                    getNavigationHandler()?.openComoLogin()
                }
            }
        ),
        AppSettingListEntity(
            tag = "open_store_credit",
            identifier = "store-credit-identifier",
            itemTitle = Session.provideStoreConfig()?.websiteName + " " + getString(ResourceIds.storeCredit),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openStoreCreditHistory()
            }
        ),
        AppSettingListEntity(
            tag = "open_favorites",
            itemTitle = getString(ResourceIds.favorites),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openFavorite { homeLauncher.launch(it) }
            }
        ),
        AppSettingListEntity(
            tag = "track_orders",
            itemTitle = getString(ResourceIds.trackOrders),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openTrackOrder()
            }
        ),
        AppSettingListEntity(
            tag = "open_language_selection",
            itemTitle = getString(ResourceIds.language),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openBrandStepper { locationLauncher.launch(it) }
            }
        ),
        AppSettingListEntity(
            tag = "open_about_app",
            itemTitle = getString(ResourceIds.aboutApp),
            badgeResources = badgeRes,
            onClick = {
                getNavigationHandler()?.openCms("about-app")
            }
        )
    )

    /**
     * Launchers are created as property initializers because the Activity Result API needs
     * registration before the fragment reaches STARTED. Registering later, such as in a click
     * handler, throws.
     */
    private val refreshLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A successful login or flow result rebuilds the menu, so titles and
                // login-dependent targets reflect the new session.
                viewModel.updateSettings(menuItems())
            }
        }

    private val homeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The brand is null when the result carries no data or no "brand-item" extra, and
                // that null is still passed to the activity.
                val brand: DcaRestaurantList.RestaurantItem? = result.data?.let {
                    // API 33 added the typed getParcelableExtra overload. Older releases only have
                    // the untyped one, which is deprecated on newer releases.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("brand-item", DcaRestaurantList.RestaurantItem::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<DcaRestaurantList.RestaurantItem>("brand-item")
                    }
                }
                (activity as? HomeActivity)?.let { homeActivity ->
                    homeActivity.getNavigationController()
                        ?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
                    homeActivity.setRestaurantListListener(brand)
                }
            }
            // The custom result code 1002 switches to the cart tab and ignores any returned data.
            1002 -> {
                (activity as? HomeActivity)?.let { homeActivity ->
                    homeActivity.getNavigationController()
                        ?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                }
            }
        }
    }

    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                getNavigationHandler()?.openHome(selectLocationFlow = true)
            }

            // The custom result code 1004 opens the map in initial checkout mode, starting from
            // the session's default location. Its result is handled by checkoutLauncher.
            1004 -> {
                getNavigationHandler()?.let { navigationHandler ->
                    navigationHandler.openMap(
                        checkoutMode = CheckoutMode.INITIAL_MODE.ordinal,
                        location = DeliveryLocation.create(WeakReference(context), Session.provideDefaultLocation()),
                        mapParams = Home.HomeAction(addLocation = true)
                    ) { intent ->
                        checkoutLauncher.launch(intent)
                    }
                }
            }
        }
    }

    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        // Every result from the map flow, including a cancel, returns home in location-selection
        // mode.
        getNavigationHandler()?.openHome(selectLocationFlow = true)
    }

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        // Keyed on Unit, this runs once when InitCompose enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.updateSettings(menuItems())
            viewModel.updateLoginState()
        }

        // Login state is refreshed on each resume so that returning from another screen updates
        // the action label.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.updateLoginState()
        }
        ScreenAccount()
    }

    @Composable
    private fun ScreenAccount() {

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        AppSettingList(
            title = stringResource(ResourceIds.account),
            settings = uiState.settings,

        )
        {
            LoginLogoutActionView(uiState.loginLogoutState) {
                // Login is started through refreshLauncher so the menu is rebuilt after a
                // successful sign-in. Logged-in users get a confirmation instead of an immediate
                // logout.
                if (!Session.isLoggedIn) {
                    getNavigationHandler()?.openLogin(
                        Home.HomeAction(isLoginFlow = true, closeOnFinish = true, addLocation = true)
                    ) { intent ->
                        refreshLauncher.launch(intent)
                    }
                } else {
                    showLogoutConfirmation()
                }
            }
        }
    }

    @Composable
    private fun LoginLogoutActionView(
        loginState: LoginLogoutState,
        onClick: () -> Unit
    ) {
        // Every state other than Login shows the logout action. The tag doubles as the content
        // description.
        val (tag, text) = when (loginState) {
            LoginLogoutState.Login -> "login" to
                    getString(ResourceIds.login)

            else -> "logout" to
                    getString(ResourceIds.logout)
        }

        DcaText(
            modifier = Modifier.padding(
                horizontal = DcaTokens.Spacing.screenHorizontal,
                vertical = DcaTokens.Spacing.itemVertical
            ),
            contentDescription = tag,
            text = text,
            onClick = onClick,
            style = LocalTextStyle.current.copy(fontSize = DcaTokens.FontSize.body),
            color = colorResource(ColorResources.actionText)
        )
    }

    /**
     * Hidden or shown fragments are not resumed again, so the refresh done in onResume has to be
     * repeated here. This covers the toolbar, navigation mode and app bar as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.updateLoginState()
        viewModel.updateSettings(menuItems())
        (activity as? OrdersHost)?.setupToolbar(toolbarMode, navItemId)
        (activity as? OrdersHost)?.setNavigationMode(navigationMode)
        refreshAppBar()
    }

    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        // Only the positive button of the confirmation logs out. Checkout is reloaded before the
        // session is cleared.
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            viewModel.reloadCheckout()
            performLogout()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = SettingsBinding.inflate(inflater, container, attachToRoot)

    companion object
}

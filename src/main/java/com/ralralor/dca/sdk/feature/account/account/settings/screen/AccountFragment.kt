/*
 * Shows the account settings screen as a Compose list of menu entries topped by a login or logout
 * action, and sends each tap to the navigation handler. menuItems() rebuilds the entry list and
 * hands it to AccountSettingsViewModel; the composable collects the view model's uiState to draw
 * it. The list is rebuilt on first composition, on every resume, whenever the fragment is shown
 * again, and after a login that returns RESULT_OK. Four activity-result launchers chain the flows:
 * favorites can switch the host to the discover or cart tab, language selection can lead to home
 * or the map, and the map leads home. Logout runs only after a confirmation whose positive action
 * reloads checkout first.
 */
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
import app.base2.OrdersHost
import app.res.Dimens as DcaTokens
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference
import app.resources2.BadgeResources
import app.resources2.ColorResources
import app.resources2.ResourceIds
import nav.deeplink.NavigationMode
import checkout.map.CheckoutMode
import app.checkout5.DeliveryLocation
import app.navigation.NavigationHandler

/**
 * Relies on BaseAccountFragment for navigationHandler(), toolbar state and logout, and overrides
 * the screen name, tab id and navigation mode that onHiddenChanged pushes to the host.
 */
class AccountFragment : BaseAccountFragment<SettingsBinding>() {

    override val screenName = "more"
    override val navItemId = ResourceIds.moreTab
    override val navigationMode = NavigationMode.DRAWER
    override val showsBottomNav = true
    override var composeEnabled = true

    /**
     * Every menu entry uses this same trailing icon.
     */
    private val badgeRes = BadgeResources.itemIcon

    private val viewModel: AccountSettingsViewModel by viewModel()

    /**
     * Returns a new list of ten entries on each call. All of them are non-null, so listOfNotNull
     * keeps every one. Titles are resolved with getString when the list is built, so the fragment
     * must be attached. The store credit title puts the website name and a space before the store
     * credit string: a name "Shop" gives "Shop " plus that text, and a missing config or name
     * gives the string alone. The Session checks inside the click lambdas run at tap time, not at
     * build time.
     */
    private fun menuItems() = listOfNotNull(
        AppSettingListEntity(
            analyticsName = "open_account_info",
            title = getString(ResourceIds.accountInfo),
            description = getString(ResourceIds.accountInfoDescription),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openAccountInfo()
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_my_addresses",
            identifier = "my-address-identifier",
            title = getString(ResourceIds.myAddresses),
            actionIconRes = badgeRes,
            onClickListener = {
                if (Session.isLoggedIn()) {
                    // Logged-in users see their saved addresses.
                    navigationHandler()?.openMyAddresses()
                } else {
                    // Anyone else goes straight to adding an address, with no existing address
                    // passed.
                    navigationHandler()?.openAddAddress(null)
                }
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_my_cards",
            title = getString(ResourceIds.myCards),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openMyCards()
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_notification_settings",
            title = getString(ResourceIds.notificationSettings),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openNotificationPreferences()
            }
        ),
        AppSettingListEntity(
            analyticsName = "show_loyalty_points",
            identifier = "loyalty-identifier",
            title = getString(ResourceIds.loyaltyPoints),
            actionIconRes = badgeRes,
            onClickListener = {
                if (Session.isLoggedInToLoyalty()) {
                    // Loyalty login is checked separately from the app session.
                    navigationHandler()?.openComoLoyaltyPoints()
                } else {
                    // If not logged in to loyalty, the loyalty login opens instead of the points
                    // screen.
                    navigationHandler()?.openComoLogin()
                }
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_store_credit",
            identifier = "store-credit-identifier",
            title = (Session.provideStoreConfig()?.websiteName?.plus(" ") ?: "") + getString(ResourceIds.storeCredit),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openStoreCreditHistory()
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_favorites",
            title = getString(ResourceIds.favorites),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openFavorite { homeLauncher.launch(it) }
            }
        ),
        AppSettingListEntity(
            analyticsName = "track_orders",
            title = getString(ResourceIds.trackOrders),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openTrackOrder()
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_language_selection",
            title = getString(ResourceIds.language),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openBrandStepper { locationLauncher.launch(it) }
            }
        ),
        AppSettingListEntity(
            analyticsName = "open_about_app",
            title = getString(ResourceIds.aboutApp),
            actionIconRes = badgeRes,
            onClickListener = {
                navigationHandler()?.openCms("about-app")
            }
        )
    )

    /**
     * Receives the login flow started from the header. Only RESULT_OK rebuilds the menu here.
     */
    private val refreshLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.updateSettings(menuItems())
            }
        }

    /**
     * Receives the favorites flow. Only RESULT_OK and 1002 are handled, and any other result code
     * is ignored.
     */
    private val homeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The brand is null when the result has no data or no "brand-item" extra.
                val brand: DcaRestaurantList.RestaurantItem? = result.data?.let {
                    // API 33 and later use the typed getParcelableExtra overload; older versions
                    // fall back to the deprecated one.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableExtra("brand-item", DcaRestaurantList.RestaurantItem::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<DcaRestaurantList.RestaurantItem>("brand-item")
                    }
                }
                (activity as? HomeActivity)?.let { homeActivity ->
                    homeActivity.navigationController
                        ?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
                    // The brand is passed on even when null. Nothing happens if the host is not a
                    // HomeActivity.
                    homeActivity.setRestaurantListListener(brand)
                }
            }
            // This result code switches the host to the cart tab instead.
            1002 -> {
                (activity as? HomeActivity)?.let { homeActivity ->
                    homeActivity.navigationController
                        ?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
                }
            }
        }
    }

    /**
     * Receives the language selection flow. Result codes other than RESULT_OK and 1004 do nothing.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // A successful selection returns home with the location selection flow turned on.
                navigationHandler()?.openHome(selectLocationFlow = true)
            }

            // This result code opens the map in its initial mode at the session's default
            // location. The map's result goes to checkoutLauncher.
            1004 -> {
                navigationHandler()?.let { navigationHandler ->
                    navigationHandler.openMap(
                        openMode = CheckoutMode.INITIAL_MODE.ordinal,
                        location = DeliveryLocation.create(WeakReference(context), Session.provideDefaultLocation()),
                        param = Home.HomeAction(addLocation = true)
                    ) { intent ->
                        checkoutLauncher.launch(intent)
                    }
                }
            }
        }
    }

    /**
     * Whatever the map returns, including a cancel, leads home with location selection.
     */
    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        navigationHandler()?.openHome(selectLocationFlow = true)
    }

    @Composable
    override fun InitCompose() {
        super.InitCompose()
        // Runs once when this composition starts. The ON_RESUME effect below can also fire at
        // first display, so both updates may run twice in a row.
        LaunchedEffect(Unit) {
            viewModel.updateSettings(menuItems())
            viewModel.updateLoginState()
        }

        // Login state is refreshed on each resume so that returning from another screen updates
        // the action label.
        // The menu too: a sign-in by SMS code comes back to refreshLauncher with no RESULT_OK.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.updateLoginState()
            viewModel.updateSettings(menuItems())
        }
        // Draws the screen after the effects are registered.
        ScreenAccount()
    }

    @Composable
    private fun ScreenAccount() {

        // Collection pauses while the lifecycle is below STARTED, and the last value is kept.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        AppSettingList(
            title = stringResource(ResourceIds.account),
            items = uiState.settings,

        header = {
            LoginLogoutActionView(uiState.loginLogoutState) {
                // The choice is made from Session at tap time, not from the label's state.
                if (!Session.isLoggedIn()) {
                    // The login closes when it finishes and also asks to add a location. Its
                    // result returns through refreshLauncher.
                    navigationHandler()?.openLogin(
                        Home.HomeAction(isLoginFlow = true, closeOnFinish = true, addLocation = true)
                    ) { intent ->
                        refreshLauncher.launch(intent)
                    }
                } else {
                    // Logout only happens if the user confirms; see onActionSelected.
                    showLogoutConfirmation()
                }
            }
        })
    }

    @Composable
    private fun LoginLogoutActionView(
        loginState: LoginLogoutState,
        onClick: () -> Unit
    ) {
        // Only Login shows the login label. Every other state shows logout. The tag becomes the
        // text's analytics name.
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
            analyticsName = tag,
            dcaText = text,
            onClick = onClick,
            textStyle = LocalTextStyle.current.copy(fontSize = DcaTokens.FontSize.body),
            color = colorResource(ColorResources.actionText)
        )
    }

    /**
     * Fragments switched by show/hide do not resume, so this refreshes the state when the screen
     * becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment needs no refresh.
        if (hidden) return
        // Refreshes the login state and menu, then reapplies this screen's toolbar and navigation
        // mode on the host when it is an OrdersHost.
        viewModel.updateLoginState()
        viewModel.updateSettings(menuItems())
        (activity as? OrdersHost<*, *>)?.configureToolbar(toolbarMode, navItemId)
        (activity as? OrdersHost<*, *>)?.updateNavigationMode(navigationMode)
        refreshAppBar()
    }

    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        // Negative or other actions leave the session untouched.
        if (button == DcaBaseBottomSheetFragment.Action.POSITIVE) {
            // Checkout is reloaded before the logout runs.
            viewModel.reloadCheckout()
            performLogout()
        }
    }

    /**
     * Inflates the view binding this base fragment is typed on.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = SettingsBinding.inflate(inflater, container, attachToRoot)

    companion object
}

/*
 * Runs the home screen, which pairs a navigation drawer with a bottom-tab pager. onCreate builds a
 * BottomNavigationController from seven root fragments, restores its saved state, wires the drawer
 * and starts watching the user flow. Drawer clicks either switch tabs through the controller or
 * open other screens through the router. onTabChanged works the other way, keeping the drawer's
 * highlighted item in step with the current tab. Three result launchers bring the home back with
 * refreshUI after settings or map flows, and onResume rebuilds the drawer only when the login
 * state has changed.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.RouterActivity
import app.ui.binding2.NavigationDrawerBinding
import app.checkout.cart.StateListener
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showError
import app.ui.ext.showSuccess
import app.checkout5.DeliveryLocation
import checkout.map.CheckoutMode
import fragment.pager.FragmentPager
import account.profile.ProfileViewModel
import app.navigation.NavigationHandler.HomeTab
import tabs.BottomNavigationController
import tabs.NavigationController
import app.navigation3.NavigatorTransaction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.User
import com.ralralor.dca.sdk.navigation.feature.DcaDorriRa
import com.ralralor.dca.sdk.navigation.feature.DcaBottomAccount
import com.ralralor.dca.sdk.navigation.feature.DcaBottomCart
import com.ralralor.dca.sdk.navigation.feature.DcaBottomHome
import com.ralralor.dca.sdk.navigation.feature.DcaBottomOffers
import com.ralralor.dca.sdk.navigation.feature.DcaBottomOrders
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.sdk.navigation.feature.CyviLix
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer.ItemEntity as DrawerItem
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer.Entity as DrawerData
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer.DrawerMenuItem
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer.DrawerSection
import java.lang.ref.WeakReference
import app.R as SdkR
import app.R as ThemeR
import app.R as UiR

/**
 * Abstract base for the home activities: it fills RouterActivity's binding, toolbar, theme and
 * drawer-toggle hooks, and serves both as the pager host and as the listener for the controller's
 * tab changes.
 */
abstract class BaseHomeActivity : RouterActivity<NavigationDrawerBinding>(), FragmentPager,
    NavigationController.Listener, StateListener, HomeNavigationHost {
    /**
     * Resolved lazily through Koin; createDrawerItems reads hasAccount(), observeUser reads
     * userFlow, and onResume calls loadProfile().
     */
    private val viewModel: ProfileViewModel by viewModel()

    // Pager
    final override var navigationController: BottomNavigationController? = null
        /**
         * Only setupNavigationController assigns this, so it stays null until onCreate runs, which
         * is why every use goes through a safe call.
         */
        private set
    /**
     * Assigned in setupNavigationController; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootFragmentProvider: List<() -> Fragment>

    var pendingSelectionId: Int? = null
    private var restaurantListListener: DcaRestaurantList.RestaurantItem? = null

    // Results
    private val locationResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onLocationResult(result) }

    /**
     * Despite its name, only the language-settings section launches with this, and only RESULT_OK
     * leads to a refreshed home.
     */
    private val checkoutResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onCheckoutResult(result) }

    /**
     * Receives the map's result after a 1004 location result; every result code reloads home.
     */
    private val refreshResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onRefreshResult(result) }

    private fun closeDrawer() {
        // START is the layout-direction-aware edge, so this closes the drawer on the left in LTR
        // and on the right in RTL.
        binding.drawerContent.closeDrawer(GravityCompat.START)
    }

    /**
     * Only result code 1004 continues to the map; any other code, RESULT_CANCELED included, leaves
     * the screen unchanged.
     */
    private fun onLocationResult(result: ActivityResult) {
        if (result.resultCode == 1004) {
            // Opens the map in initial checkout mode, seeded with the session's default location.
            // The activity is passed through a WeakReference, which does not keep it from being
            // collected. The map's result goes to refreshResultLauncher.
            ensureRouter().openMap(
                CheckoutMode.INITIAL_MODE.ordinal,
                DeliveryLocation.create(WeakReference(this), Session.provideDefaultLocation()),
                Home.HomeAction(refreshUI = true),
            ) { refreshResultLauncher.launch(it) }
        }
    }

    private fun createDiscoverItem(): DrawerItem {
        var icon = UiR.drawable.ic_discover
        var text = getString(SdkR.string.discover)
        // With the loyalty page available, only the icon and label change; the id stays DISCOVER,
        // so selection and tab handling are unaffected.
        if (Session.isCyviLixPageAvailable()) {
            icon = UiR.drawable.ic_loyalty_discover
            text = getString(SdkR.string.discover_loyalty)
        }

        return DrawerItem(DrawerMenuItem.DISCOVER, icon, text)
    }

    private fun createDrawerHeader(): DrawerData {
        val user: User? = Session.provideUser()
        val store = Session.provideStore()

        // The name built here may be replaced later by observeUser, but only when both first and
        // last name are non-null.
        return DrawerData(
            ContextCompat.getDrawable(this, SdkR.drawable.drawer_header_background),
            "${user?.firstName} ${user?.lastName}",
            store?.countryCode,
            store?.countryFlag,
            Session.provideMultipleStoreActive(),
            store?.language,
            store?.languageFlag,
            Session.isLoggedIn(),
        )
    }

    /**
     * Builds the menu in this order: five base items, then payment methods when there is no
     * account, then loyalty and settings depending on session. Example: loyalty on, logged in,
     * hasAccount true gives Loyalty Home, Discover, Offers, Favorites, Orders, Address (six items,
     * no settings). Loyalty off and hasAccount false gives the five base items, then payment
     * methods, then settings (seven).
     */
    private fun createDrawerItems(): List<DrawerItem> {
        val data = mutableListOf(
            createDiscoverItem(),
            DrawerItem(
                DrawerMenuItem.OFFERS,
                UiR.drawable.ic_offers,
                getString(SdkR.string.offers)
            ),
            DrawerItem(
                DrawerMenuItem.FAVORITES,
                UiR.drawable.ic_favorites,
                getString(SdkR.string.favorites)
            ),
            DrawerItem(
                DrawerMenuItem.ORDERS,
                UiR.drawable.ic_orders,
                getString(SdkR.string.orders)
            ),
            DrawerItem(
                DrawerMenuItem.ADDRESS,
                UiR.drawable.ic_address,
                getString(SdkR.string.addresses)
            ),
        )

        // Payment methods is appended only when hasAccount() returns false.
        if (!viewModel.hasAccount()) {
            data.add(createPaymentMethodsItem())
        }

        if (Session.isCyviLixPageAvailable()) {
            // Inserting at index 0 places Loyalty Home above Discover.
            data.add(0, DrawerItem(DrawerMenuItem.LOYALTY_HOME, UiR.drawable.ic_loyalty_home, getString(SdkR.string.loyalty_home)))
            // With loyalty on, settings appears only for logged-out users; without loyalty it is
            // always appended.
            if (!Session.isLoggedIn()) {
                data.add(createSettingsItem())
            }
        } else {
            data.add(createSettingsItem())
        }

        return data
    }

    private fun createPaymentMethodsItem() = DrawerItem(
        DrawerMenuItem.PAYMENT_METHODS,
        UiR.drawable.ic_payment_methods,
        getString(SdkR.string.payment_methods)
    )

    private fun createSettingsItem() = DrawerItem(
        DrawerMenuItem.SETTINGS,
        UiR.drawable.ic_settings,
        getString(UiR.string.settings)
    )

    private fun onCheckoutResult(result: ActivityResult) {
        // Only RESULT_OK reopens home; a cancelled flow leaves the screen as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            ensureRouter().openDcaHome(refreshUI = true)
        }
    }

    private fun onRefreshResult(result: ActivityResult) {
        // The result code is ignored, so even a cancel reloads home with refreshUI.
        ensureRouter().openDcaHome(refreshUI = true)
    }

    private fun observeUser() {
        lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED and resumes it after.
            // distinctUntilChanged drops repeated equal users, and collectLatest drops work for a
            // superseded emission.
            viewModel.userFlow
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collectLatest { user ->
                    if (user?.firstName != null && user.lastName != null) {
                        binding.navigationDrawer.dcaUserFullName = "${user.firstName} ${user.lastName}"
                    }
                }
        }
    }

    private fun setupDrawer() {
        // Init toggle
        createDrawerToggle()?.run {
            // Registering the toggle as a drawer listener lets it follow the drawer's open and
            // close state.
            binding.drawerContent.addDrawerListener(this)
        }

        // Prepare items
        refreshDrawerItems()

        // Prepare listeners
        binding.navigationDrawer.run {
            // Account goes to the loyalty profile tab when loyalty is available, otherwise to
            // account info. Language results go to checkoutResultLauncher and country results to
            // locationResultLauncher. Unlisted sections do nothing, but the drawer still closes.
            setOnDrawerSectionSelectedListener { section ->
                when (section) {
                    DrawerSection.REGISTRATION -> ensureRouter().openRegistration(
                        Home.HomeAction(true, true),
                    )
                    DrawerSection.ACCOUNT -> {
                        if (Session.isCyviLixPageAvailable()) {
                            navigationController?.selectTab(HomeTab.LOYALTY_PROFILE.ordinal)
                        } else {
                            ensureRouter().openAccountInfo()
                        }
                    }
                    DrawerSection.LANGUAGE -> {
                        ensureRouter().openLanguageSettings(checkoutResultLauncher::launch)
                    }
                    DrawerSection.COUNTRY -> {
                        ensureRouter().openLocalizationSettings { locationResultLauncher.launch(it) }
                    }
                    else -> Unit
                }

                closeDrawer()
            }
            // Tapping the already-selected item clears the controller's stack instead of switching
            // tabs.
            setOnDrawerMenuItemReselectedListener {
                navigationController?.clearStack()

                closeDrawer()
            }
            // Discover, Loyalty Home, Offers, Orders, Settings and Loyalty Profile switch tabs;
            // Favorites, Address and Payment Methods open separate screens through the router.
            setOnDrawerMenuItemSelectedListener { item ->
                when (item) {
                    DrawerMenuItem.DISCOVER -> navigationController?.selectTab(HomeTab.DISCOVER.ordinal)
                    DrawerMenuItem.LOYALTY_HOME -> navigationController?.selectTab(HomeTab.LOYALTY_HOME.ordinal)
                    DrawerMenuItem.OFFERS -> navigationController?.selectTab(HomeTab.OFFERS.ordinal)
                    DrawerMenuItem.FAVORITES -> ensureRouter().openFavorite()
                    DrawerMenuItem.ORDERS -> navigationController?.selectTab(HomeTab.ORDERS.ordinal)
                    DrawerMenuItem.ADDRESS -> ensureRouter().openMyAddresses()
                    DrawerMenuItem.PAYMENT_METHODS -> ensureRouter().openMyCards()
                    DrawerMenuItem.SETTINGS -> navigationController?.selectTab(HomeTab.SETTINGS.ordinal)
                    DrawerMenuItem.LOYALTY_PROFILE -> navigationController?.selectTab(HomeTab.LOYALTY_PROFILE.ordinal)
                    else -> Unit
                }
                closeDrawer()
            }
        }
    }

    /**
     * Header and items are rebuilt together. The theme is applied only when the earn-burn flag is
     * exactly true, so a missing store config counts as off.
     */
    private fun refreshDrawerItems() {
        binding.navigationDrawer.run {
            bindDrawerData(createDrawerItems(), createDrawerHeader())
            if (Session.provideStoreConfig()?.isLoyaltyEarnBurnProgramEnabled == true) {
                applyTheme()
            }
        }
    }

    private fun refreshDrawerIfLoginChanged() {
        // Rebuilds only on a mismatch. Example: the drawer was built logged out (false) and the
        // session now reports true after a login elsewhere, so the items and header are rebuilt.
        if (binding.navigationDrawer.dcaIsUserLoggedIn != Session.isLoggedIn()) {
            refreshDrawerItems()
        }
    }

    override fun handleBackPressed() {
        // Back first pops within the tab stack; the base handling runs only when the controller
        // cannot go back or is null.
        if (navigationController?.canGoBack() == true) {
            navigationController?.goBack()
        } else {
            super.handleBackPressed()
        }
    }

    override fun showMessage(@StringRes messageRes: Int, isSuccess: Boolean) {
        // After the base handling, a snackbar on the content layout is also shown, styled as
        // success or error by isSuccess.
        super.showMessage(messageRes, isSuccess)

        val snackbar = binding.contentLayout.makeSnackbarFromResource(messageRes)
        if (isSuccess) {
            snackbar.showSuccess()
        } else {
            snackbar.showError()
        }
    }

    override fun onTabChanged(id: Int) {
        // Keeps the drawer highlight in step with the selected tab; ids not listed here leave the
        // highlight unchanged.
        when (id) {
            HomeTab.DISCOVER.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.DISCOVER
            HomeTab.LOYALTY_HOME.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.LOYALTY_HOME
            HomeTab.OFFERS.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.OFFERS
            HomeTab.ORDERS.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.ORDERS
            HomeTab.SETTINGS.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.SETTINGS
            HomeTab.LOYALTY_PROFILE.ordinal -> binding.navigationDrawer.selectedMenuItem = DrawerMenuItem.LOYALTY_PROFILE
        }
    }

    /**
     * StateListener
     */
    override fun onChanged() {
        // Forces the options menu to be recreated whenever the StateListener reports a change.
        invalidateOptionsMenu()
    }

    /**
     * RouterActivity
     */
    override fun inflateBinding() = NavigationDrawerBinding.inflate(layoutInflater)
    override fun getToolbar() = binding.toolbar
    override fun getThemeId() = ThemeR.style.home_theme

    /**
     * The two strings are the accessibility descriptions for the open and close actions.
     */
    override fun createDrawerToggle() = ActionBarDrawerToggle(
        this,
        binding.drawerContent,
        SdkR.string.navigation_drawer_open,
        SdkR.string.navigation_drawer_close,
    )

    /**
     * FragmentPager
     */
    override fun setupNavigationController(
        fragments: Array<Fragment>,
        config: NavigatorTransaction,
    ): BottomNavigationController {
        // Stores the providers before building the controller. This activity is passed as the
        // listener, so tab changes reach onTabChanged. The field is set through also before the
        // controller is returned.
        rootFragmentProvider = createRootFragmentProviders(*fragments)
        return BottomNavigationController(
            supportFragmentManager,
            getContainerId(),
            rootFragmentProvider,
            this,
            createFragmentStackFactory(config),
        ).also { navigationController = it }
    }

    fun setRestaurantListListener(listener: DcaRestaurantList.RestaurantItem?) {
        restaurantListListener = listener
    }

    /**
     * lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The array order fixes each root fragment's position in the pager. A null from any
        // newFragment() throws at the !! before the controller exists. The showHide transaction is
        // passed into the controller's stack factory.
        setupNavigationController(
            arrayOf(
                DcaBottomHome.newFragment()!!,
                CyviLix.newFragment()!!,
                DcaBottomOffers.newFragment()!!,
                DcaBottomCart.newFragment()!!,
                DcaBottomOrders.newFragment()!!,
                DcaBottomAccount.newFragment()!!,
                DcaDorriRa.newFragment()!!,
            ),
            NavigatorTransaction.showHide,
        )
        // Runs only once the controller exists; savedInstanceState is null on a first launch.
        navigationController?.restoreState(savedInstanceState)

        // Runs after the controller is built, because the drawer listeners and the toggle set up
        // here act on it.
        setupDrawer()
        observeUser()
    }

    override fun onResume() {
        super.onResume()

        // Cheap check so the drawer is not rebuilt on every resume, only after a login or logout.
        refreshDrawerIfLoginChanged()
        // Reloads the profile on each resume; any new user it emits reaches observeUser's
        // collector.
        viewModel.loadProfile()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The controller writes its state into the bundle before the framework saves the rest.
        navigationController?.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}

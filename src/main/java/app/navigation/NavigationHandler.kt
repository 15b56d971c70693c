/*
 * Turns navigation requests into Android intents and starts them from a weakly held
 * FragmentActivity, so most calls quietly do nothing once that activity has been collected. Most
 * open methods ask a feature object for an intent. They then either hand it to an optional
 * intentAction callback, so the caller can launch it itself, or start it on the activity. Some
 * screens go through navigateOrLogin with a route object, and that call decides when the block
 * that opens the screen runs. navigate maps each deep link target type onto the matching open
 * method, while home and splash start as the root of a fresh task, with HomeTab ordinals carrying
 * the selected home tab.
 */
package app.navigation

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.checkout5.DeliveryLocation
import app.checkout5.PaymentMethod2
import app.delivery.UserEntity
import app.navigation2.Navigator
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.login.LoginDialogFragment
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.sdk.navigation.feature.AddAddress
import com.ralralor.dca.sdk.navigation.feature.Branch
import com.ralralor.dca.sdk.navigation.feature.BranchMap
import com.ralralor.dca.sdk.navigation.feature.BrandStepper
import com.ralralor.dca.sdk.navigation.feature.ChangeMobilePhoneNumber
import com.ralralor.dca.sdk.navigation.feature.ChangePassword
import com.ralralor.dca.sdk.navigation.feature.CheckoutAddress
import com.ralralor.dca.sdk.navigation.feature.CheckoutStepper
import com.ralralor.dca.sdk.navigation.feature.Cms
import com.ralralor.dca.sdk.navigation.feature.ComoLogin
import com.ralralor.dca.sdk.navigation.feature.ComoLoyaltyPoints
import com.ralralor.dca.sdk.navigation.feature.CompanyInfo
import com.ralralor.dca.sdk.navigation.feature.CountrySettings
import com.ralralor.dca.sdk.navigation.feature.CustomerService
import com.ralralor.dca.sdk.navigation.feature.DeleteAccount
import com.ralralor.dca.sdk.navigation.feature.DiscountAndReward
import com.ralralor.dca.sdk.navigation.feature.DishesSearchResults
import com.ralralor.dca.sdk.navigation.feature.EditAddress
import com.ralralor.dca.sdk.navigation.feature.Favorite
import com.ralralor.dca.sdk.navigation.feature.ForgotPassword
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.sdk.navigation.feature.InAppBrowser
import com.ralralor.dca.sdk.navigation.feature.LanguageSettings
import com.ralralor.dca.sdk.navigation.feature.LocalizationSettings
import com.ralralor.dca.sdk.navigation.feature.Map
import com.ralralor.dca.sdk.navigation.feature.MultiSearch
import com.ralralor.dca.sdk.navigation.feature.MyAddresses
import com.ralralor.dca.sdk.navigation.feature.MyCards
import com.ralralor.dca.sdk.navigation.feature.NoConnection
import com.ralralor.dca.sdk.navigation.feature.NotificationPreferences
import com.ralralor.dca.sdk.navigation.feature.Onboarding
import com.ralralor.dca.sdk.navigation.feature.OrderDetail
import com.ralralor.dca.sdk.navigation.feature.ProductDetail
import com.ralralor.dca.sdk.navigation.feature.ProductList
import com.ralralor.dca.sdk.navigation.feature.ProductSearch
import com.ralralor.dca.sdk.navigation.feature.ProductSearchResults
import com.ralralor.dca.sdk.navigation.feature.ProfileDetail
import com.ralralor.dca.sdk.navigation.feature.Qr
import com.ralralor.dca.sdk.navigation.feature.ReOrder
import com.ralralor.dca.sdk.navigation.feature.ReferFriend
import com.ralralor.dca.sdk.navigation.feature.Register
import com.ralralor.dca.sdk.navigation.feature.Registration
import com.ralralor.dca.sdk.navigation.feature.ResetPassword
import com.ralralor.dca.sdk.navigation.feature.RestaurantSearchResults
import com.ralralor.dca.sdk.navigation.feature.Scan
import com.ralralor.dca.sdk.navigation.feature.Splash
import com.ralralor.dca.sdk.navigation.feature.StoreCreditHistory
import com.ralralor.dca.sdk.navigation.feature.ThreeDSecure
import com.ralralor.dca.sdk.navigation.feature.Tiers
import com.ralralor.dca.sdk.navigation.feature.TrackOrder
import com.ralralor.dca.sdk.navigation.feature.Transaction
import com.ralralor.dca.sdk.navigation.feature.Verify
import com.ralralor.dca.sdk.navigation.feature.VideoPlayer
import com.ralralor.dca.sdk.navigation.feature.WebView
import com.ralralor.dca.sdk.navigation.feature.Welcome
import com.ralralor.dca.sdk.navigation.feature.YoutubeVideoPlayer
import nav.deeplink.DeepLinkTarget
import java.lang.ref.WeakReference

/**
 * The activity is held in a WeakReference and read with get() at each launch. When get() returns
 * null because the activity is already gone, that launch is skipped instead of failing. The same
 * reference is what getActivityRef exposes to Navigator.
 */
class NavigationHandler(val activity: WeakReference<FragmentActivity>): Navigator {

    /**
     * Returns the very reference passed to the constructor, so Navigator code and this handler see
     * the activity cleared at the same moment.
     */
    override fun getActivityRef(): WeakReference<FragmentActivity> = activity

    fun openOnboarding() {
        // Onboarding starts only when Onboarding returns an intent and the activity is still
        // alive; if either is null, the call ends with no effect.
        Onboarding.getIntent()?.let { activity.get()?.startActivity(it) }
    }

    fun openWelcome() {
        // Same pattern as onboarding: a null intent or a collected activity leaves the current
        // screen in place.
        Welcome.createIntent()?.let { activity.get()?.startActivity(it) }
    }

    /**
     * Builds the home intent and starts it as the root of a new task. The call to Home.newIntent
     * passes tableNumber before isInRestaurant, the reverse of this signature's order, so these
     * two are easy to swap by mistake when editing either side.
     */
    fun openHome(isInitial: Boolean = false,
                 isLoggedIn: Boolean = false,
                 openingTab: Int = 0,
                 brandId: String? = null,
                 isBrandIdFromDeeplink: Boolean = false,
                 branchId: String? = null,
                 brandName: String? = null,
                 isInRestaurant: Boolean = false,
                 tableNumber: String? = null,
                 canOpenCyviLix: Boolean = false,
                 cleanFlow: Boolean = false,
                 fromSplash: Boolean = false,
                 signupVisible: Boolean = false,
                 menuVisible: Boolean = false,
                 showLanguage: Boolean = false,
                 selectLocationFlow: Boolean = false) {
        // If the activity is gone, nothing below runs; inside the block, context is the live
        // activity.
        activity.get()?.let { context ->
            val openingTabValue = if (
                canOpenCyviLix &&
                Session.isCyviLixPageAvailable()
            )
                // The tab travels to Home as an enum ordinal. LOYALTY_HOME is 1 and overrides the
                // requested openingTab only when the caller allows it and Session reports loyalty
                // home available. For example, openingTab = 3 with canOpenCyviLix = true and
                // loyalty available gives 1; with loyalty unavailable it stays 3.
                HomeTab.LOYALTY_HOME.ordinal
            else openingTab

            // Only nine values reach Home.newIntent: the computed tab plus eight of the arguments.
            // canOpenCyviLix is used only to pick the tab, and the remaining flags travel as the
            // extras added below.
            val intent = Home.newIntent(
                isInitial,
                isLoggedIn,
                openingTabValue,
                brandId,
                isBrandIdFromDeeplink,
                branchId,
                brandName,
                tableNumber,
                isInRestaurant
            )?.apply {
                // NEW_TASK together with CLEAR_TASK finishes every activity in the current task
                // and makes home its new root, so Back from home leaves the app instead of
                // returning to the screen that called this.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // These string keys have no shared constant here, so the home screen has to read
                // them under exactly these names. False values are written too, so each of these
                // extras is present on every home intent built here.
                putExtra("clean-flow", cleanFlow)
                putExtra("from-splash", fromSplash)
                putExtra("signup-visible", signupVisible)
                putExtra("menu-visible", menuVisible)
                putExtra("show-language", showLanguage)
                putExtra("select-location-flow", selectLocationFlow)
            }
            // A null intent from Home.newIntent leaves the current screen untouched.
            intent?.let { context.startActivity(it) }
        }
    }

    /** Restarts home as the root of a new task, which rebuilds its UI. */
    fun openDcaHome(refreshUI: Boolean = false) = openHomeWithAction(Home.HomeAction(isLoggedIn = Session.isLoggedIn(), refreshUI = refreshUI))

    /**
     * Opens home with every setting the action carries. A screen that closes on finish (the
     * settings header's login) leaves its caller in place; welcome's join on a registration page
     * (the welcome page kept below) and onboarding's registration page open login, then home.
     */
    fun openHomeWithAction(action: Home.HomeAction) = with(action) {
        // with(action) lets the branches read the action's fields by bare name. Branches are
        // tested in order and the first match wins.
        when {
            // closeOnFinish is checked first and overrides every other field: the branch yields
            // Unit and opens nothing, so the current screen stays.
            closeOnFinish -> Unit
            // Because && binds tighter than ||, this reads (isRegistration && keepLoginPage) ||
            // navigateToConfiguration. For example, isRegistration = true, keepLoginPage = false
            // and navigateToConfiguration = false falls through to openHome, while
            // navigateToConfiguration = true alone is enough to go to login. The new action handed
            // to login carries only isWelcome and fromOnboarding and sets navigateToHome; the tab,
            // brand and branch fields of the original action are not passed on.
            isRegistration && keepLoginPage || navigateToConfiguration ->
                openLogin(Home.HomeAction(isWelcome = isWelcome, fromOnboarding = fromOnboarding, navigateToHome = true))
            else -> openHome(isInitial, isLoggedIn, openingTab, brandId, isBrandIdFromDeeplink, branchId, brandName, isInRestaurant, tableNumber,
                canOpenCyviLix, cleanFlow, fromSplash, signupVisible, menuVisible, showLanguage)
        }
    }

    /**
     * Login is the registration screen in its login state; the action is followed after signing
     * in. With intentAction the intent is handed over instead of started.
     */
    fun openLogin(action: DeepLinkTarget? = null, intentAction: ((Intent) -> Unit)? = null) =
        openRegistration(action, null, intentAction)

    /**
     * Login and registration both build their intent with Registration.buildLoginIntent. The
     * difference is only the phone number, which openLogin always passes as null.
     */
    fun openRegistration(action: DeepLinkTarget? = null, phoneNumber: String? = null, intentAction: ((Intent) -> Unit)? = null) {
        val intent = Registration.buildLoginIntent(action, phoneNumber)
        // When a callback is given, it receives the intent and the activity reference is never
        // read, so the caller's own launcher works even if this handler's activity is gone.
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * authMethod and otpCode default to empty strings. navigate's Register branch calls this with
     * no arguments, so such deep links reach the register screen with those empty values,
     * isRegister false and no device user.
     */
    fun openOtpRegistration(action: DeepLinkTarget? = null, authMethod: String = "", otpCode: String = "", isRegister: Boolean = false, isFromLoginWithPhone: Boolean = false, deviceUser: UserEntity? = null) {
        Registration.buildRegisterIntent(action, authMethod, otpCode, isRegister, isFromLoginWithPhone, deviceUser)?.let { activity.get()?.startActivity(it) }
    }

    fun openForgotPassword() {
        // Forgot password opens directly, with no callback path and no navigateOrLogin.
        ForgotPassword.createIntent()?.let { activity.get()?.startActivity(it) }
    }

    /**
     * withTaskStackBuilder picks the launch path ahead of intentAction: when it is true, the
     * callback is never called even if one is given. The same flag is also passed into the intent
     * itself.
     */
    fun openProductDetail(sku: String?,
                          isUpdate: Boolean = false,
                          id: String? = null,
                          isDifferentBranch: Boolean = false,
                          branchId: String? = null,
                          withBranchId: Boolean? = true,
                          withTaskStackBuilder: Boolean = false,
                          isItemTemporary: Boolean = false,
                          intentAction: ((Intent) -> Unit)? = null) {
        // A null intent from ProductDetail ends the call with no launch on any of the three paths.
        ProductDetail.createIntentWithProduct(sku, isUpdate, id, isDifferentBranch, branchId, withBranchId, withTaskStackBuilder, isItemTemporary)?.let {
            if (withTaskStackBuilder) {
                // return@let leaves only the let block, so a collected activity skips the launch
                // without throwing. TaskStackBuilder adds the parent activities declared for the
                // target, so Back from the product page goes to its declared parent instead of the
                // previous screen.
                val taskStackBuilder = TaskStackBuilder.create(activity.get() ?: return@let)
                taskStackBuilder.addNextIntentWithParentStack(it)
                // startActivities launches the built parents and the product page together as one
                // back stack.
                taskStackBuilder.startActivities()
            } else if (intentAction != null) {
                intentAction.invoke(it)
            } else {
                activity.get()?.startActivity(it)
            }
        }
    }

    /**
     * withScheduleLater is a nullable Boolean defaulting to false. navigate passes the route's
     * deliveryType and withScheduleLater straight through, null included.
     */
    fun openBranch(deliveryType: String? = null,
                   withScheduleLater: Boolean? = false,
                   intentAction: ((Intent) -> Unit)? = null) {
        val intent = Branch.buildIntent(deliveryType, withScheduleLater)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * Same intent as openBranch, but started from the fragment instead of the weak activity, so
     * the fragment must still be attached to a host when this runs.
     */
    fun openBranchForFragment(fragment: Fragment, deliveryType: String? = null, withScheduleLater: Boolean? = false, intentAction: ((Intent) -> Unit)? = null) {
        val intent = Branch.buildIntent(deliveryType, withScheduleLater)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { fragment.startActivity(it) }
        }
    }

    fun openCheckoutStepper(intentAction: ((Intent) -> Unit)? = null) {
        val intent = CheckoutStepper.intent
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        }
    }

    fun openCountrySettings(isFromSettings: Boolean = false, intentAction: ((Intent) -> Unit)? = null) {
        // navigate calls this with the default isFromSettings = false; settings screens pass true
        // explicitly.
        val intent = CountrySettings.buildIntent(isFromSettings)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openLocationSettings(intentAction: ((Intent) -> Unit)? = null) {
        // Uses the platform action for the system location settings, not a feature object, so the
        // screen it opens belongs to the system and not to the app.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (intentAction != null) {

            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openAddAddress(intentAction: ((Intent) -> Unit)? = null) {
        // AddAddress.intent is a property read at each call. The result is handed to the callback
        // or started, as in the other single-intent screens.
        val intent = AddAddress.intent
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openAddAddressForFragment(fragment: Fragment,
                                  intentAction: ((Intent) -> Unit)? = null) {
        // Fragment variant of openAddAddress: the same intent, but started from the fragment,
        // which must still be attached.
        val intent = AddAddress.intent
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { fragment.startActivity(it) }
        }
    }

    fun openEditAddress(addressId: String?, intentAction: ((Intent) -> Unit)? = null) {
        // A null addressId goes unchanged to EditAddress.newIntent; navigate supplies the action's
        // id.
        val intent = EditAddress.newIntent(addressId)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openMyCards() {
        // navigateOrLogin receives the route object together with a block that starts MyCards;
        // whether and when that block runs is decided by navigateOrLogin, not here.
        navigateOrLogin(MyCards.MyCardsRoute()) {
            activity.get()?.startActivity(MyCards.getIntent())
        }
    }

    fun openLocalizationSettings(isFromSettings: Boolean = false, intentAction: ((Intent) -> Unit)? = null) {
        // The value from LocalizationSettings.newFragment is used as an intent here: it is handed
        // to the callback or started on the activity like every other screen.
        val intent = LocalizationSettings.newFragment(isFromSettings)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openLanguageSettings(intentAction: ((Intent) -> Unit)? = null) {
        // No arguments reach LanguageSettings; navigate's LanguageSettingsAction branch calls this
        // with the defaults.
        val intent = LanguageSettings.createIntent()
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openComoLoyaltyPoints() {
        // Same navigateOrLogin pattern as openMyCards; inside the block, a null ComoLoyaltyPoints
        // intent skips the launch.
        navigateOrLogin(ComoLoyaltyPoints.ComoLoyaltyPointsRoute()) {
            ComoLoyaltyPoints.intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openNotificationPreferences() {
        // The NotificationPreferences route goes to navigateOrLogin; the block starts the screen's
        // intent.
        navigateOrLogin(NotificationPreferences.NotificationPreferencesRoute()) {
            activity.get()?.startActivity(NotificationPreferences.getIntent())
        }
    }

    fun openStoreCreditHistory() {
        // Store credit history opens directly, without navigateOrLogin, unlike the neighbouring
        // account screens.
        StoreCreditHistory.getIntent()?.let { activity.get()?.startActivity(it) }
    }

    fun openMyAddresses() {
        // The MyAddresses route goes to navigateOrLogin; a null intent inside the block skips the
        // launch.
        navigateOrLogin(MyAddresses.MyAddressesRoute()) {
            MyAddresses.getIntent()?.let {
                activity.get()?.startActivity(it)
            }
        }
    }

    fun openAccountInfo() {
        navigateOrLogin(AccountInfo.AccountInfoRoute()) {
            // run makes the live activity the receiver, so the startActivity below is that
            // activity's own.
            activity.get()?.run {
                startActivity(AccountInfo.intent)
            }
        }
    }

    fun openChangePassword(intentAction: ((Intent) -> Unit)? = null) {
        val intent = ChangePassword.intent
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * Opening the QR screen goes through navigateOrLogin with a fresh QrRoute on each call.
     */
    fun openQr() {
        navigateOrLogin(Qr.QrRoute()) {
            Qr.getIntent()?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * openMode and isRegistered are nullable with non-null defaults. navigate forwards only
     * orderId, openMode, isRegistered, phoneNumber and withTaskStackBuilder, so firstName,
     * lastName and mail stay null for deep links.
     */
    fun openOrderDetail(orderId: String,
                        openMode: Int? = 0,
                        isRegistered: Boolean? = false,
                        phoneNumber: String? = null,
                        firstName: String? = null,
                        lastName: String? = null,
                        mail: String? = null,
                        withTaskStackBuilder: Boolean = false) {
        OrderDetail.createIntentWithOrder(orderId, openMode, isRegistered, phoneNumber, firstName, lastName, mail, withTaskStackBuilder)?.let { intent ->
            if (withTaskStackBuilder) {
                // Same parent-stack launch as openProductDetail; with a collected activity,
                // return@let skips it.
                val taskStackBuilder = TaskStackBuilder.create(activity.get() ?: return@let)
                taskStackBuilder.addNextIntentWithParentStack(intent)
                taskStackBuilder.startActivities()
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openTransaction(intentAction: ((Intent) -> Unit)? = null) {
        // The callback is consulted only inside the block, so intentAction is called only if
        // navigateOrLogin runs that block.
        navigateOrLogin(Transaction.TransactionAction()) {
            val intent = Transaction.getIntent()
            if (intentAction != null) {
                intent?.let { intentAction.invoke(it) }
            } else {
                intent?.let { activity.get()?.startActivity(it) }
            }
        }
    }

    fun openPrivacyPolicy() {
        // Both fixed CMS pages pass an identifier constant from the companion object to
        // Cms.buildIntent; openCms below accepts any identifier, null included.
        activity.get()?.startActivity(Cms.buildIntent(CMS_IDENTIFIER_PRIVACY))
    }

    fun openTermsAndConditions() {
        activity.get()?.startActivity(Cms.buildIntent(CMS_IDENTIFIER_TERMS_AND_CONDITIONS))
    }

    fun openCms(identifier: String?) {
        // Used by navigate for CmsRoute targets, with the route's identifier passed as is.
        Cms.buildIntent(identifier)?.let { activity.get()?.startActivity(it) }
    }

    /**
     * location has no default, so each caller must pass it, although it may be null here. openMode
     * and the following parameters have defaults; navigate's MapAction branch sets only openMode,
     * location and action.
     */
    fun openMap(openMode: Int? = 0,
                location: DeliveryLocation?,
                action: DeepLinkTarget? = null,
                listenerAction: String? = null,
                param: Parcelable? = null,
                isAbleToNavigateBack: Boolean? = false,
                withBranchCheck: Boolean? = true,
                intentAction: ((Intent) -> Unit)? = null) {
        val intent = Map.newIntent(openMode, location, action, listenerAction, param, isAbleToNavigateBack, withBranchCheck)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * Fragment variant of openMap: location must be non-null here, and the intent is started from
     * the fragment.
     */
    fun openMapForFragment(fragment: Fragment,
                           openMode: Int? = 0,
                           location: DeliveryLocation,
                           action: DeepLinkTarget? = null,
                           listenerAction: String? = null,
                           param: Parcelable? = null,
                           isAbleToNavigateBack: Boolean? = false,
                           withBranchCheck: Boolean? = true,
                           intentAction: ((Intent) -> Unit)? = null) {
        val intent = Map.newIntent(openMode, location, action, listenerAction, param, isAbleToNavigateBack, withBranchCheck)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { fragment.startActivity(it) }
        }
    }

    /**
     * Shared launcher for an already built intent; a null intent or a collected activity does
     * nothing. The companion's openCheckout passes this as the checkout stepper's callback.
     */
    fun launchIntent(intent: Intent?) {
        intent?.let { activity.get()?.startActivity(it) }
    }

    /**
     * Uri.parse does not check the string; the system picks an app that handles ACTION_VIEW for
     * the parsed link.
     */
    fun openLink(url: String) = launchIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))

    fun openWebView(url: String) {
        // The URL is given to the app's own WebView screen rather than to an outside app.
        WebView.createIntent(url)?.let { activity.get()?.startActivity(it) }
    }

    fun openInAppBrowser(uri: String?, title: String?) {
        // InAppBrowser.newFragment's value is started as an intent; uri and title may both be
        // null, as navigate passes them from the action.
        InAppBrowser.newFragment(uri, title)?.let { activity.get()?.startActivity(it) }
    }

    fun openVideoPlayer(url: String) {
        VideoPlayer.createIntent(url)?.let { activity.get()?.startActivity(it) }
    }

    fun openYoutubeVideoPlayer(videoId: String) {
        // Takes a YouTube video id, not a URL, unlike openVideoPlayer just above.
        YoutubeVideoPlayer.createIntent(videoId)?.let { activity.get()?.startActivity(it) }
    }

    fun openReOrder(orderIncrementId: String?,
                    phone: String? = null,
                    intentAction: ((Intent) -> Unit)? = null) {
        // The null check on the intent is done once, up front, with both launch paths inside it;
        // the outcome matches the intent?.let form used elsewhere.
        val intent = ReOrder.buildIntent(orderIncrementId, phone)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    /**
     * method is nullable but has no default, so every caller must name it. navigate's
     * Verify.Params branch forwards newPhone, orderId, otpExpiryTime, logId and method, leaving
     * action and userEntity null.
     */
    fun openVerify(action: DeepLinkTarget? = null,
                   newPhone: String? = null,
                   orderId: String? = null,
                   otpExpiryTime: Int? = null,
                   logId: String? = null,
                   method: String?,
                   userEntity: UserEntity? = null,
                   intentAction: ((Intent) -> Unit)? = null) {
        val intent = Verify.createIntent(action, newPhone, orderId, otpExpiryTime, logId, method, userEntity)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openProductSearch(intentAction: ((Intent) -> Unit)? = null) {
        // Product search takes no arguments; a null intent skips both the callback and the launch.
        val intent = ProductSearch.getIntent()
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    /**
     * navigate passes only the search query, so deep-linked searches keep excludeBranch false and
     * comeFrom and categoryId null.
     */
    fun openProductSearchResults(query: String? = null,
                                 excludeBranch: Boolean? = false,
                                 comeFrom: String? = null,
                                 categoryId: String? = null,
                                 intentAction: ((Intent) -> Unit)? = null) {
        val intent = ProductSearchResults.createIntentWithQuery(query, excludeBranch, comeFrom, categoryId)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openMultiSearch(searchKeyword: String? = null,
                        intentAction: ((Intent) -> Unit)? = null) {
        // The keyword may be null; navigate passes the route's keyword.
        val intent = MultiSearch.createIntentWithKeyword(searchKeyword)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    /** The table or branch code scanner; its result (the matched branch) goes to intentAction's launcher. */
    fun openScan(intentAction: ((Intent) -> Unit)? = null) {
        // The elvis applies to the result of invoke. With a callback, invoke returns Unit, which
        // is non-null, so startActivity is skipped; with intentAction null, the safe call yields
        // null and the activity starts the scanner.
        Scan.createIntent()?.let { intent -> intentAction?.invoke(intent) ?: activity.get()?.startActivity(intent) }
    }

    fun openBranchMap() {
        // BranchMap.intent is a property read each time, and there is no callback path.
        BranchMap.intent?.let { activity.get()?.startActivity(it) }
    }

    fun openReferFriend() {
        // ReferFriendAction is the route handed to navigateOrLogin; the block starts the screen
        // when its intent is non-null.
        navigateOrLogin(ReferFriend.ReferFriendAction()) {
            ReferFriend.getIntent()?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openDiscountAndReward(intentAction: ((Intent) -> Unit)? = null) {
        // DiscountAndReward.launchIntent is read at call time and then handed over or started like
        // the other screens.
        val intent = DiscountAndReward.launchIntent
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            intent?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openTrackOrder() {
        // Track order opens directly with no arguments; navigate's TrackOrderAction branch calls
        // it.
        TrackOrder.getIntent()?.let { activity.get()?.startActivity(it) }
    }

    /**
     * phone, otpCode and logId are non-null here; navigate reads them through the action's
     * getters.
     */
    fun openResetPassword(phone: String, otpCode: String, logId: String, intentAction: ((Intent) -> Unit)? = null) {
        val intent = ResetPassword.buildIntent(phone, otpCode, logId)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openChangeMobilePhoneNumber(phoneNumber: String?, intentAction: ((Intent) -> Unit)? = null) {
        // The phone number may be null; navigate passes the route's phoneNumber.
        val intent = ChangeMobilePhoneNumber.buildIntent(phoneNumber)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openCheckoutAddress(action: DeepLinkTarget? = null,
                            intentAction: ((Intent) -> Unit)? = null) {
        // The deep link target is passed into the checkout address intent; navigate supplies the
        // route's own action.
        val intent = CheckoutAddress.buildIntent(action)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openComoLogin(phone: String? = null, otpCode: String? = null, intentAction: ((Intent) -> Unit)? = null) {
        // phone and otpCode are both optional and go to ComoLogin.buildIntent in that order.
        val intent = ComoLogin.buildIntent(phone, otpCode)
        if (intentAction != null) {
            intent?.let { intentAction.invoke(it) }
        } else {
            activity.get()?.startActivity(intent)
        }
    }

    fun openBrandStepper(phone: String? = null, intentAction: ((Intent) -> Unit)? = null) {
        // The brand stepper receives an optional phone number; a null intent skips both paths.
        val intent = BrandStepper.buildIntent(phone)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openCustomerService(supportChannel: String? = null, excludedTypes: String? = null) {
        // supportChannel and excludedTypes go to CustomerService.buildIntent in this order;
        // openContactSupport sends SUPPORT_PHONE as the first and SUPPORT_WEBSITE as the second.
        CustomerService.buildIntent(supportChannel, excludedTypes)?.let { activity.get()?.startActivity(it) }
    }

    /** Contact support is the customer service screen, with the contact details that the account's Contact us hands it. */
    fun openContactSupport(user: UserEntity?) = openCustomerService(SUPPORT_PHONE, SUPPORT_WEBSITE)

    fun openDeleteAccount() {
        // Started directly, without navigateOrLogin; navigate's DeleteAccountAction branch ends
        // here.
        val intent = DeleteAccount.createIntent()
        if (intent != null) {
            activity.get()?.startActivity(intent)
        }
    }

    fun openTiers() {
        // TiersAction is the route handed to navigateOrLogin, and the block launches the tiers
        // screen.
        navigateOrLogin(Tiers.TiersAction()) {
            Tiers.getIntent()?.let { activity.get()?.startActivity(it) }
        }
    }

    fun openProductList(categoryId: String? = null, isWithMedusa: Boolean = true, intentAction: ((Intent) -> Unit)? = null) {
        // isWithMedusa is passed under the name navigationIsWithMedusa and defaults to true;
        // navigate forwards the route's own value.
        val intent = ProductList.createIntentWithCategory(categoryId, navigationIsWithMedusa = isWithMedusa)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    /** Back from a screen opened outside the home tabs (the product list's toolbar): its activity closes. */
    fun refresh() = finish()

    /** The product page, its intent handed to onLaunchIntent when one is given (the favourites list). */
    fun openProduct(sku: String?, onLaunchIntent: ((Intent) -> Unit)? = null) =
        openProductDetail(sku, intentAction = onLaunchIntent)

    /** The screen that opened the reset-password screen learns its result code (-1: the password was reset). */
    fun handlePasswordReset(resultCode: Int) = setResult(resultCode)

    /**
     * navigateBack and refresh both call the same finish, so the two behave identically.
     */
    fun navigateBack() = finish()

    fun openFavorite(intentAction: ((Intent) -> Unit)? = null) {
        // Favorite.createIntent is called inside the block, only once navigateOrLogin runs it. On
        // the callback path, a null intent is skipped.
        navigateOrLogin(Favorite.FavoriteAction()) {
            if (intentAction != null) {
                Favorite.createIntent()?.let { intentAction.invoke(it) }
            } else {
                activity.get()?.startActivity(Favorite.createIntent())
            }
        }
    }

    fun openProfileDetail(state: String? = null) {
        // state goes into both the route handed to navigateOrLogin and the intent built inside the
        // block.
        navigateOrLogin(ProfileDetail.ProfileDetailRoute(state)) {
            ProfileDetail.createIntentWithState(state)?.let { activity.get()?.startActivity(it) }
        }
    }

    /**
     * navigate fills these by position: the action's query, comeFrom, categoryId and categoryName
     * land in searchKeyword, shouldOpenFavoriteFragmentAsParent, favoriteCategoryId and
     * favoriteCategoryName.
     */
    fun openDishesSearchResults(searchKeyword: String? = null,
                                shouldOpenFavoriteFragmentAsParent: String? = null,
                                favoriteCategoryId: String? = null,
                                favoriteCategoryName: String? = null,
                                intentAction: ((Intent) -> Unit)? = null) {
        val intent = DishesSearchResults.newFragment(searchKeyword, shouldOpenFavoriteFragmentAsParent, favoriteCategoryId, favoriteCategoryName)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openRestaurantSearchResults(searchKeyword: String? = null,
                                    shouldOpenFavoriteFragmentAsParent: String? = null,
                                    sortType: String? = null,
                                    storeName: String? = null,
                                    intentAction: ((Intent) -> Unit)? = null) {
        // navigate fills these from the action's getters in order: search query, comeFrom, sort
        // type id and store name.
        val intent = RestaurantSearchResults.buildIntent(searchKeyword, shouldOpenFavoriteFragmentAsParent, sortType, storeName)
        if (intent != null) {
            if (intentAction != null) {
                intentAction.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    /**
     * paymentType defaults to PaymentMethod2.CARD.code. navigate passes only orderId and
     * redirectUrl, so a deep-linked ThreeDSecure screen gets the card code, saveCard false and
     * isSuccess null.
     */
    fun openThreeDSecure(orderId: String? = null, redirectUrl: String?, paymentType: String = PaymentMethod2.CARD.code, saveCard: Boolean? = false, isSuccess: Boolean? = null, intentAction: ((Intent) -> Unit)? = null) {
        val intent = ThreeDSecure.buildIntent(orderId, redirectUrl, paymentType, saveCard, isSuccess)
        if (intent != null) {
            if (intentAction != null) {
                intentAction?.invoke(intent)
            } else {
                activity.get()?.startActivity(intent)
            }
        }
    }

    fun openCompanyInfo() {
        // CompanyInfo.intent is read and started when it is non-null.
        CompanyInfo.intent?.let { activity.get()?.startActivity(it) }
    }

    override fun navigateToSplash(clearState: Boolean, isNewIntent: Boolean) {
        // Splash is started as the root of a fresh task, which clears the open screens. clearState
        // is passed as is, and isNewIntent is passed as dropContentCaches.
        activity.get()?.let { context ->
            val intent = Splash.buildIntent(clearState, dropContentCaches = isNewIntent)?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
            intent?.let { context.startActivity(it) }
        }
    }

    override fun handleBackPress() {
        // Starts the NoConnection screen when its intent is non-null; navigate's NoConnectionRoute
        // branch also comes here.
        NoConnection.getIntent()?.let { activity.get()?.startActivity(it) }
    }

    override fun showScreen(dialogFragment: DeepLinkTarget) {
        // The target becomes the dialog's action. It is shown on the live activity's support
        // fragment manager under a fixed tag, which lets the fragment manager find that dialog by
        // name.
        activity.get()?.let {
            LoginDialogFragment.show(
                fragmentManager = it.supportFragmentManager,
                tag = LOGIN_SUGGESTION_DIALOG_TAG,
                action = dialogFragment
            )
        }
    }

    // Opens the screen that belongs to the given deep link target.
    fun navigate(to: DeepLinkTarget?) {
        // when has no else branch, so a null target, or one whose type is not listed, does
        // nothing. Each is check smart-casts to, so the target's fields are read directly. Only
        // the first matching branch runs, so order matters if a target ever matches two types.
        when (to) {
            is ComoLoyaltyPoints.ComoLoyaltyPointsRoute -> openComoLoyaltyPoints()
            is NotificationPreferences.NotificationPreferencesRoute -> openNotificationPreferences()
            is CountrySettings.CountrySettingsRoute -> openCountrySettings()
            is MyCards.MyCardsRoute -> openMyCards()
            is AddAddress.AddAddressRoute -> openAddAddress()
            is MyAddresses.MyAddressesRoute -> openMyAddresses()
            is AccountInfo.AccountInfoRoute -> openAccountInfo()
            is DeleteAccount.DeleteAccountAction -> openDeleteAccount()
            is Branch.BranchRoute -> openBranch(deliveryType = to.deliveryType, withScheduleLater = to.withScheduleLater)
            is Map.MapAction -> openMap(to.openMode, to.location, to.action)
            is BranchMap.BranchMapRoute -> openBranchMap()
            is CheckoutAddress.CheckoutAddressRoute -> openCheckoutAddress(action = to.action)
            is ChangePassword.ChangePasswordRoute -> openChangePassword()
            is ChangeMobilePhoneNumber.ChangeMobilePhoneNumberRoute -> openChangeMobilePhoneNumber(to.phoneNumber)
            is InAppBrowser.InAppBrowserAction -> openInAppBrowser(to.uri, to.title)
            is ResetPassword.ResetPasswordAction -> openResetPassword(to.getPhone(), to.getOtpCode(), to.getLogId())
            is DishesSearchResults.DishesSearchResultsAction -> openDishesSearchResults(to.query, to.comeFrom, to.categoryId, to.categoryName)
            is RestaurantSearchResults.RestaurantSearchResultsAction -> openRestaurantSearchResults(to.getSearchQuery(), to.getComeFrom(), to.getSortTypeId(), to.getStoreName())
            is LanguageSettings.LanguageSettingsAction -> openLanguageSettings()
            is ThreeDSecure.ThreeDSecureAction -> openThreeDSecure(to.orderId, to.redirectUrl)
            is EditAddress.EditAddressAction -> openEditAddress(to.id)
            is Transaction.TransactionAction -> openTransaction()
            is Favorite.FavoriteAction -> openFavorite()
            is NoConnection.NoConnectionRoute -> handleBackPress()
            is Home.HomeAction -> openHomeWithAction(to)
            is Register.RegisterAction -> openOtpRegistration()
            is Cms.CmsRoute -> openCms(to.identifier)
            is Registration.RegistrationAction -> openRegistration()
            is OrderDetail.OrderDetailRoute -> openOrderDetail(to.orderId, to.openMode, to.isRegistered, to.phoneNumber, withTaskStackBuilder = to.withTaskStackBuilder)
            is ReferFriend.ReferFriendAction -> openReferFriend()
            is ProductList.ProductListRoute -> openProductList(to.categoryId, to.navigationIsWithMedusa)
            is TrackOrder.TrackOrderAction -> openTrackOrder()
            is ProductDetail.ProductDetailRoute -> openProductDetail(to.sku, to.isUpdate, to.id, branchId = to.branchId, withBranchId = to.withBranchId, withTaskStackBuilder = to.withTaskStackBuilder)
            is ProductSearchResults.ProductSearchResultsRoute -> openProductSearchResults(to.searchQuery)
            is MultiSearch.MultiSearchRoute -> openMultiSearch(to.keyword)
            is ForgotPassword.ForgotPasswordAction -> openForgotPassword()
            is Qr.QrRoute -> openQr()
            is ReOrder.ReOrderAction -> openReOrder(to.getReOrderItemId())
            is Verify.Params -> openVerify(newPhone = to.newPhone, orderId = to.orderId, otpExpiryTime = to.otpExpiryTime, logId = to.logId, method = to.method)
            is Tiers.TiersAction -> openTiers()
            is ProfileDetail.ProfileDetailRoute -> openProfileDetail(to.state)
        }
    }

    /**
     * The ordinal of each entry is what travels as openingTab: DISCOVER is 0, the default tab in
     * openHome, and LOYALTY_PROFILE is 6. Reordering or inserting entries changes these numbers
     * for every caller that passes a plain Int.
     */
    enum class HomeTab {
        DISCOVER,
        LOYALTY_HOME,
        OFFERS,
        CART,
        ORDERS,
        SETTINGS,
        LOYALTY_PROFILE
    }

    /**
     * The CMS identifiers and the dialog tag are private to this class; the two support constants
     * are public, so other code can use them.
     */
    companion object {
        private const val CMS_IDENTIFIER_PRIVACY = "privacy-policy"
        private const val CMS_IDENTIFIER_TERMS_AND_CONDITIONS = "terms-and-conditions"
        /**
         * The tag that showScreen gives LoginDialogFragment.
         */
        private const val LOGIN_SUGGESTION_DIALOG_TAG = "login_suggestion"
        /** The contact details that customer service shows, from the account's Contact us and an order's Contact support. */
        const val SUPPORT_PHONE = "800 555 0100"
        /**
         * Passed unchanged as the second value to customer service by openContactSupport.
         */
        const val SUPPORT_WEBSITE = "https://www.restaurant.example/feedback-form/"

        /** Starts the checkout stepper from the router's activity. */
        fun openCheckout(router: NavigationHandler) = router.openCheckoutStepper { router.launchIntent(it) }
    }
}

/*
 * Runs a splash screen's startup: it reads launch extras and any deep link, then on each start
 * either logs out, loads store configs or authenticates through the view model, and reacts to the
 * resulting LiveData values through private observer classes. A store config result picks a store
 * code and authenticates. An auth result either shows an update dialog or continues to
 * observeStartup, which sets the country, the guest flag and Adjust, then loads CMS
 * configurations. Once the CMS configurations are applied, proceedToHome either completes a
 * pending logout or hands off to the subclass's onStartFlow, or to the deep link result. The flags
 * set by handleIntent in onCreate and the router assigned there are shared by every later step.
 */
package com.ralralor.dca.sdk.feature.account.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.intent.DeepLinkActionFactory
import app.account.session.AccountSession
import app.resources2.AppInitializer
import app.resources2.DcaSdk
import app.R
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustLinkResolution
import com.ralralor.dca.core.model.AndroidVersionDetail
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.core.model.StoreConfig
import com.ralralor.dca.core.model.SupportedLanguages
import com.ralralor.dca.framework.base.Trackable
import com.ralralor.dca.framework.deepLink.DeepLink
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.sdk.model.checkout.OrderVerify
import com.ralralor.dca.sdk.navigation.feature.Home.HomeAction
import com.ralralor.dca.uipack.components.core.model.configuration.CmsConfigModal
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput
import nav.deeplink.DeepLinkTarget
import app.delivery.DeliveryTypePickerEntity
import ui.dialog.PromptDialog
import ui.dialog.PromptDialogBuilder
import dca.error.ErrorMapper
import app.ui.ext2.getErrorMessage as errorMessage
import app.ui.ext2.getScreenSize
import app.ui.ext2.setVisible
import app.ui.ext2.showToast as toast
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.navigation.NavigationHandler
import app.model2.OnboardingPage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import tracking.AdjustLifecycle
import app.commerce.getAppVersionName
import app.commerce.configure
import app.commerce.openPlayStore
import validation.isValidVersionName
import versioning.AppVersion
import app.checkout4.SplashViewModel

/**
 * Base splash activity whose subclasses supply onStartFlow and may replace the open callbacks and
 * steps. Its Trackable side has no loading UI and reports errors as toasts.
 */
abstract class AbstractSplashActivity : AppCompatActivity(), Trackable {

    /**
     * Subclass entry point for the normal flow. It is called by startNavigation when the launch
     * intent started no deep link fetch, by navigateAfterConfig after a deep link is stored, and
     * by DeepLinkObserver when resolving the link fails.
     */
    abstract fun onStartFlow()

    /**
     * Only an AuthenticationError leads to a logout, whose result reaches onLogoutResult and so
     * starts authentication again on success. Other errors are only reported, because
     * AuthResultObserver is not silent.
     */
    open val onAuthError: (DcaError) -> Unit = {
        if (it is DcaError.AuthenticationError) {
            viewModel.logout()
        }
    }

    /**
     * checkVersion returns true when an update dialog took over; observeStartup then runs from
     * that dialog instead. Delivery types load in both cases. With a null auth the version detail
     * is null, its appId does not match the package name, and startup continues.
     */
    open val onAuthSuccess: (Auth?) -> Unit = { auth ->

        val value = auth?.configuration?.store?.androidVersionDetail

        if (!checkVersion(value)) observeStartup()

        viewModel.loadDeliveryTypes()

    }

    /**
     * Error handler for the logout result: any failed logout closes the splash screen.
     */
    open val onErrorDismiss: (DcaError) -> Unit = {
        router.finish()
    }

    /**
     * True re-authenticates. False or null shows the default error and finishes. The analytics
     * reset runs in every case.
     */
    open val onLogoutResult: (Boolean?) -> Unit = { isSuccess ->
        when {
            isSuccess == true -> viewModel.authenticate()
            else -> {
                showDefaultError()
                router.finish()
            }
        }
        analytics.reset()
    }


    /**
     * Converts the stored deep link into a navigation target kept in the view model, where
     * navigateHome later reads it through getNavigation, then starts the subclass flow.
     */
    protected open fun navigateAfterConfig() {
        viewModel.setNavigation(qrService.createActionFromDeepLink(viewModel.getDeepLink()))
        onStartFlow()
    }


    /**
     * A target that needs login while no session exists goes through the login screen, with the
     * target passed along.
     */
    private fun routeToDestination(deeplink: DeepLinkTarget) {
        if (deeplink.requiresLogin && !Session.isLoggedIn()) {
            router.openLogin(deeplink)
        } else {
            router.navigate(deeplink)
        }
    }


    /**
     * Adjust starts only when enabled and a non-empty token exists, which is what makes the !!
     * hold. Unregistering first means repeated calls from observeStartup leave a single
     * registration of AdjustLifecycle.
     */
    private fun registerAdjust() {
        val config = viewModel.getAuth()?.configuration?.store?.adjust
        if (config?.enabled == true && !config.appToken.isNullOrEmpty()) {
            analytics.initialize(
                applicationContext,
                config.appToken!!,
                logLevel = cmsService.getLogLevel(),
                environment = cmsService.getEnvironmentName()
            )
            application.unregisterActivityLifecycleCallbacks(AdjustLifecycle)
            application.registerActivityLifecycleCallbacks(AdjustLifecycle)
        }
    }

    /**
     * Version string derived by the last checkVersion call and compared against the store's
     * version detail.
     */
    private var currentVersion: String? = null

    /**
     * Shows the optional or the required update dialog when the installed version is outdated.
     * Returns true when a dialog took over the startup flow.
     */
    private fun checkVersion(versionDetail: AndroidVersionDetail?): Boolean {
        // For a name such as 1.4.20/abc, the cut gives 1.4.20. When isValidVersionName accepts
        // that, only 20 is kept for comparison.
        var version = getAppVersionName()?.substringBeforeLast('/')
        if (version.isValidVersionName() == true) {
            version = version?.substringAfterLast('.')
        }
        currentVersion = version

        // A missing detail or a detail for another app id skips the check, so startup continues.
        if (versionDetail?.appId != baseContext.packageName) return false

        // Optional update means below latest but at or above minimal. For example, current 5 with
        // minimal 3 and latest 7 gives the optional dialog. Current 2 falls to the required check
        // below, and current 7 triggers neither.
        if (AppVersion(currentVersion).compareTo(AppVersion(versionDetail?.latestVersion)) < 0 &&
            AppVersion(currentVersion).compareTo(AppVersion(versionDetail?.minimalSupportedVersion)) >= 0
        ) {
            showUpdateOptionalDialog()
            return true
        }
        if (AppVersion(currentVersion).compareTo(AppVersion(versionDetail?.minimalSupportedVersion)) < 0) {
            showUpdateRequiredDialog()
            return true
        }
        return false
    }

    /**
     * AuthResultObserver also runs DcaSdk setup after every finished result, whether it failed or
     * succeeded.
     */
    private fun observeAuth() {

        viewModel.authLiveData.observe(
            this,
            AuthResultObserver(
                tracker = this,
                onError = onAuthError,
                onResult = onAuthSuccess
            )
        )
    }

    /**
     * Logout failures go to onErrorDismiss and successes go to onLogoutResult.
     */
    private fun observeLogout() {
        viewModel.booleanLiveData.observe(
            this,
            BooleanResultObserver(
                tracker = this,
                onError = onErrorDismiss,
                onResult = onLogoutResult
            )
        )
    }

    private fun observeDeepLink() {
        // startNavigation can run more than once: after each CMS result, as every start authenticates again.
        // Observing once keeps each deep link result from being handled twice: a new observer gets the last one again.
        if (viewModel.deepLinkLiveData.hasObservers()) return
        // Silent, so a failed deep link shows no toast; DeepLinkObserver falls back to onStartFlow
        // instead.
        viewModel.deepLinkLiveData.observe(
            this,
            DeepLinkObserver(
                tracker = this,
                activity = this,
                silent = true
            )
        )
    }

    /**
     * The delivery type result, requested from onAuthSuccess, updates the door-delivery-only
     * setting.
     */
    private fun observeSettings() {
        viewModel.getDeliveryTypesLiveData().observe(
            this,
            SettingsObserver(
                tracker = this,
                activity = this
            )
        )
    }

    private fun observeStoreConfigs() {
        viewModel.storeConfigsLiveData.observe(
            this,
            StoreConfigObserver(
                tracker = this,
                activity = this
            )
        )
    }

    /**
     * Open so subclasses can change it. Both a branch success and a branch failure end in
     * navigateHome.
     */
    open fun observeBranches() {
        viewModel.branchesLiveData.observe(
            this,
            BranchesObserver(
                tracker = this,
                activity = this
            )
        )
    }


    /**
     * Silent, so CMS failures show no toast and startup still proceeds through proceedToHome.
     */
    private fun observeCmsConfig() {
        viewModel.cmsConfigsLiveData.observe(
            this,
            CmsConfigObserver(
                tracker = this,
                activity = this,
                silent = true
            )
        )
    }

    /**
     * The order verify data is not used: any finished result continues to startNavigation.
     */
    private fun observeOrderVerify() {
        viewModel.orderVerifyLiveData.observe(
            this,
            OrderVerifyObserver(
                tracker = this,
                activity = this
            )
        )
    }

    /**
     * Reached after an auth success with no update dialog, after the optional dialog's later
     * action, or directly when auto-login is set. A null auth counts as a guest.
     */
    private fun observeStartup() {

        DcaPhoneNumberInput.setCountryOrDefault(Session.provideStoreConfig()?.countryCode)

        if (viewModel.getAuth()?.isLoggedIn == true) {
            analytics.setGuest(false)
        } else {
            analytics.setGuest(true)
        }


        registerAdjust()

        val (width, height) = getScreenSize()
        // The screen size goes with the request. Its CmsConfigObserver result continues the
        // startup.
        viewModel.loadCmsConfigurations(width, height, true, false)
    }

    /**
     * Koin-provided view model. Its LiveData carry every result observed here.
     */
    open val viewModel: SplashViewModel by viewModel()
    /**
     * Assigned in onCreate after handleIntent, so nothing that navigates may run before that
     * point.
     */
    protected open lateinit var router: NavigationHandler

    private val authService: ErrorMapper by inject()
    private val qrService: DeepLinkActionFactory by inject(named("DcaActionFactory"))
    private val cmsService: AppInitializer by inject(named("DcaAppInitializer"))
    /**
     * The tracker is the account session. analytics below is the same object under another name.
     */
    override val tracker: AccountSession by inject()
    private val analytics get() = tracker

    /**
     * Set from launch extras in handleIntent and read in applyStoreState on each start.
     */
    private var logoutRequested: Boolean = false
    private var dropContentCaches: Boolean = false
    /**
     * True when handleIntent started a deep link fetch. It makes startNavigation wait for that
     * result instead of calling onStartFlow.
     */
    private var handledIntent: Boolean = false
    private var clickAction: String? = null

    /**
     * Simple name of the runtime subclass, returned as screenName.
     */
    private val tag: String = this::class.java.simpleName

    /**
     * Each known onboarding page opens its screen and finishes the splash. Unknown defers to the
     * caller's fallback, and any other value does nothing.
     */
    protected fun handleConfiguration(onUnknownConfiguration: () -> Unit) {
        when (viewModel.getDeliveryTypeOrUnknown()) {
            OnboardingPage.Onboarding -> {
                router.openOnboarding()
                router.finish()
            }
            OnboardingPage.Welcome -> {
                router.openWelcome()
                router.finish()
            }
            OnboardingPage.Registration -> {
                router.openLogin(
                    HomeAction(
                        signupVisible = true,
                        menuVisible = true,
                        fromSplash = true
                    )
                )
                router.finish()
            }
            OnboardingPage.Unknown -> onUnknownConfiguration()
            else -> {}
        }
    }

    /**
     * Registered once in onCreate. The deep link observer is added later and only when needed,
     * through startNavigation.
     */
    protected open fun registerObservers() {
        observeLogout()
        observeAuth()
        observeBranches()
        observeOrderVerify()
        observeStoreConfigs()
        observeSettings()
        observeCmsConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the router exists. It only sets flags and may start a deep link fetch, and
        // applyStoreState reads those flags in onStart.
        handledIntent = handleIntent(intent)
        super.onCreate(savedInstanceState)
        router = NavigationHandler(WeakReference(this))
        registerObservers()
    }

    /**
     * Runs on every start, so the store and auth flow repeats each time the screen returns to the
     * foreground.
     */
    override fun onStart() {
        super.onStart()
        applyStoreState()
        DcaSdk.getInstance().applyLocale()
    }


    /**
     * A logout request takes precedence. Without a stored store code, store configs load and
     * StoreConfigObserver then authenticates; with a code, authentication starts directly.
     * checkLogout follows in both of those cases.
     */
    protected open fun applyStoreState() {
        when {
            logoutRequested -> viewModel.logout()
            else -> {
                if (dropContentCaches) {
                    viewModel.dropContentCaches()
                }
                if (Session.provideStoreCode().isNullOrEmpty()) {
                    viewModel.clearExpiredGuestInfo()
                    viewModel.loadStoreConfig()
                } else {
                    viewModel.authenticate()
                }

                viewModel.checkLogout()
            }
        }
    }

    /**
     * Reads the launch extras and starts resolving a deep link when the intent carries one.
     */
    protected open fun handleIntent(intent: Intent?): Boolean {

        // Extras come from the activity's own intent. In onCreate that is the same object as the
        // parameter.
        logoutRequested = this.intent?.extras?.getBoolean(LOGOUT) ?: false
        dropContentCaches = this.intent?.extras?.getBoolean(DROP_CONTENT_CACHES) ?: false
        clickAction = this.intent?.extras?.getString(CLICK_ACTION)

        val action = intent?.action
        val data = intent?.data

        handleDeepLinkIntent(data, action)

        // A VIEW intent with data takes precedence over a click action extra. Returning true makes
        // startNavigation wait for the deep link result.
        if (Intent.ACTION_VIEW == action && data != null) {
            viewModel.fetchDeepLink(data, DcaSdk.getInstance().versionName)
            return true
        }
        // Local copy so the nullable property can be smart-cast.
        val pendingClickAction = clickAction
        if (pendingClickAction != null) {
            viewModel.fetchDeepLink(Uri.parse(pendingClickAction), DcaSdk.getInstance().versionName)
            return true
        }
        return false
    }

    /**
     * Only VIEW intents are reported to Adjust. The resolved link is used, or the original data
     * when resolution yields null.
     */
    private fun handleDeepLinkIntent(data: Uri?, action: String?) {
        if (Intent.ACTION_VIEW == action) {
            AdjustLinkResolution.resolveLink(
                data?.toString(),
                arrayOf(Session.provideAdjustDeeplinkResolveUrl())
            ) { resolvedLink ->
                Adjust.appWillOpenUrl(resolvedLink ?: data, applicationContext)
            }
        }
    }

    /**
     * Priority runs from a stored navigation target, to CMS-driven onboarding with a login
     * fallback for Unknown, to the plain home screen. The splash finishes afterwards in every
     * branch.
     */
    protected open fun navigateHome() {
        val deeplink = viewModel.getNavigation()
        if (deeplink != null) {
            routeToDestination(deeplink)
        } else if (viewModel.isCmsEnabled) {
            handleConfiguration {
                router.openLogin(
                    HomeAction(
                        signupVisible = true,
                        menuVisible = true,
                        fromSplash = true
                    )
                )
            }
        } else {
            router.openHome(signupVisible = true, fromSplash = true)
        }
        router.finish()
    }

    /**
     * Without a handled intent the subclass flow starts at once; otherwise the deep link result
     * drives navigation.
     */
    private fun startNavigation() {
        if (!handledIntent) {
            onStartFlow()
        } else {
            observeDeepLink()
        }
    }


    /**
     * A logout pending in the view model takes over instead of navigation.
     */
    private fun proceedToHome() {
        when {
            viewModel.logoutRequested == true -> viewModel.completeLogout()
            else -> startNavigation()
        }
    }

    /**
     * Goes through reportError, so it is toasted unless the default error is an
     * AuthenticationError.
     */
    open fun showDefaultError() {
        reportError(authService.defaultError())
    }

    override fun show() {
        // not implemented
    }

    override fun dismiss() {
        // not implemented
    }

    /**
     * Derived from the subclass name, e.g. a subclass named MainSplash reports MainSplash.
     */
    override val screenName: String get() = tag

    /**
     * Authentication errors get no toast because onAuthError handles them by logging out.
     */
    override fun reportError(e: DcaError) {
        if (e !is DcaError.AuthenticationError) {
            baseContext.toast(errorMessage(e))
        }
    }

    /**
     * Required update: no later text is set, the update action turns auto-login off and opens the
     * store URL, and the dialog cannot be cancelled. Nothing here continues the startup.
     */
    private fun showUpdateRequiredDialog() {
        val message = getString(
            R.string.update_required_msg, getString(R.string.core_config_app_name),
            getString(R.string.version)
        )
        val builder = PromptDialogBuilder(this)
        builder.setTitleRes(R.string.update_required_title) ?: builder.setTitle(null)
        builder.setMessage(message)
        builder.setActionLaterText(null as String?)
        builder.setActionUpdateText(R.string.update_app) ?: builder.setActionUpdateText(null as String?)
        builder.setIconRes(R.drawable.ic_update) ?: builder.setIcon(null)
        builder.setActionLaterListener { _, dialog ->
            dialog.dismiss()
        }
        builder.setActionUpdateListener { _, dialog ->
            viewModel.setAutoLogin(false)
            openPlayStore(viewModel.getAuth()?.configuration?.store?.androidVersionDetail?.appUrl)
            dialog.dismiss()
        }
        builder.setUpdateRequired(true)
        (builder.buildDialog() as? PromptDialog)?.setCancelable(false)
    }

    /**
     * Once auto-login is set, for example after an earlier later choice, the dialog is skipped and
     * startup continues.
     */
    private fun showUpdateOptionalDialog() {

        if (!viewModel.isAutoLogin()) {
            val message = getString(R.string.update_available_msg, getString(R.string.version))
            val builder = PromptDialogBuilder(this)
            builder.setTitleRes(R.string.update_available_title) ?: builder.setTitle(null)
            builder.setMessage(message)
            builder.setActionLaterText(R.string.update_app_later) ?: builder.setActionLaterText(null as String?)
            builder.setActionUpdateText(R.string.update_app) ?: builder.setActionUpdateText(null as String?)
            builder.setIconRes(R.drawable.ic_update) ?: builder.setIcon(null)
            builder.setActionLaterListener { _, dialog ->
                viewModel.setAutoLogin(true)
                // Choosing later records auto-login and resumes the startup that checkVersion
                // paused.
                observeStartup()
                dialog.dismiss()
            }
            builder.setActionUpdateListener { _, dialog ->
                openPlayStore(viewModel.getAuth()?.configuration?.store?.androidVersionDetail?.appUrl)
                dialog.dismiss()
            }
            builder.setUpdateRequired(false)
            (builder.buildDialog() as? PromptDialog)?.setCancelable(false)
        } else {
            observeStartup()
        }
    }

    /**
     * Toggles the optional progress view, shows or hides loading on the tracker,
     * reports failures unless silent and dispatches the result to the subclass hooks.
     */
    private abstract class BaseObserver<T>(
        private val view: View?,
        private val showLoading: Boolean,
        private val tracker: Trackable,
        private val silent: Boolean
    ) : Observer<DcaResult<T>> {

        /**
         * The optional view is visible only while fetching. Any result type other than Fetching,
         * Fail or Success throws. onComplete runs after onFail or onSuccess, never while fetching.
         */
        override fun onChanged(value: DcaResult<T>) {
            view?.setVisible(value is DcaResult.Fetching)
            when (value) {
                is DcaResult.Fetching -> {
                    if (showLoading) tracker.show()
                }
                is DcaResult.Fail -> {
                    if (showLoading) tracker.dismiss()
                    if (!silent) tracker.reportError(value.e)
                    onFail(value.e)
                    onComplete()
                }
                is DcaResult.Success -> {
                    if (showLoading) tracker.dismiss()
                    onSuccess(value.data)
                    onComplete()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }

        /**
         * Default no-op hooks, overridden only where a result matters.
         */
        open fun onFail(error: DcaError) {}

        open fun onSuccess(data: T?) {}

        // Runs after a failure or a success has been handled.
        open fun onComplete() {}
    }

    /**
     * Forwards results to the activity's open callbacks, then runs SDK setup on both outcomes.
     */
    private class AuthResultObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val onError: (DcaError) -> Unit,
        private val onResult: (Auth?) -> Unit
    ) : BaseObserver<Auth>(view, showLoading, tracker, silent) {
        override fun onFail(error: DcaError) {
            onError(error)
        }
        override fun onSuccess(data: Auth?) {
            onResult(data)
        }
        override fun onComplete() {
            DcaSdk.getInstance().setup()
        }
    }

    /**
     * Carries logout results. It adds nothing on completion.
     */
    private class BooleanResultObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val onError: (DcaError) -> Unit,
        private val onResult: (Boolean?) -> Unit
    ) : BaseObserver<Boolean>(view, showLoading, tracker, silent) {
        override fun onFail(error: DcaError) {
            onError(error)
        }
        override fun onSuccess(data: Boolean?) {
            onResult(data)
        }
    }

    /**
     * Only completion matters, so success and failure both continue to startNavigation.
     */
    private class OrderVerifyObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<OrderVerify>(view, showLoading, tracker, silent) {

        override fun onComplete() {
            activity.startNavigation()
        }
    }


    private class StoreConfigObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<List<StoreConfig>>(view, showLoading, tracker, silent) {

        /**
         * The store is an exact match with the device language, else the first whose language
         * contains the English locale, else the first entry. A null or empty list holds a null
         * code. For example, a device set to fr with stores de and en holds the en store's code.
         */
        override fun onSuccess(data: List<StoreConfig>?) {

            val locale = Locale.getDefault().language
            val matchStoreCode = data?.firstOrNull { it.language == locale }
            val englishLanguage = data?.firstOrNull { it.language?.contains(SupportedLanguages.EN.locale) ?: false }

            when {
                matchStoreCode != null -> {
                    Session.holdStoreCode(matchStoreCode.code)
                }
                englishLanguage != null -> {
                    Session.holdStoreCode(englishLanguage.code)
                }
                else -> {
                    Session.holdStoreCode(data?.firstOrNull()?.code)
                }
            }

            // After the code is held, language and configs are saved, authentication starts the
            // auth flow, and checkout state is reset.
            activity.viewModel.applyStoreLanguage(data)
            activity.viewModel.saveStoreConfigs(data)
            activity.viewModel.authenticate()
            activity.viewModel.resetCheckout()
        }

        /**
         * Without store configs startup cannot go on, so the activity finishes.
         */
        override fun onFail(error: DcaError) {
            activity.finish()
        }
    }


    private class SettingsObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<DeliveryTypePickerEntity>(view, showLoading, tracker, silent) {

        /**
         * Only the delivery type items are passed on, and they may be null.
         */
        override fun onSuccess(data: DeliveryTypePickerEntity?) {
            activity.viewModel.updateDoorDeliveryOnly(data?.deliveryTypeItems)
        }
    }


    private class BranchesObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<Branches>(view, showLoading, tracker, silent) {

        /**
         * The nearest branch is chosen before navigating. A failure still navigates, just without
         * a selection.
         */
        override fun onSuccess(data: Branches?) {
            activity.viewModel.selectNearestBranch(data)
            activity.navigateHome()
        }

        override fun onFail(error: DcaError) {
            activity.navigateHome()
        }
    }

    private class CmsConfigObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<List<CmsConfigModal>>(view, showLoading, tracker, silent) {

        /**
         * Saved first, then every configuration name is applied concurrently in the lifecycle
         * scope, which stops with the activity. An empty name list proceeds at once.
         */
        override fun onSuccess(data: List<CmsConfigModal>?) {

            activity.viewModel.saveCmsConfigs(data)

            // Loads every configuration in parallel before continuing the startup
            activity.lifecycleScope.launch {
                activity.viewModel.toConfigNames(data).map { name ->
                    async { name.configure(activity) }
                }.awaitAll()
                activity.proceedToHome()
            }
        }

        override fun onFail(error: DcaError) {
            activity.proceedToHome()
        }
    }

    /**
     * Stores the resolved link, holds its store view as the store code (null when absent), then
     * continues through navigateAfterConfig.
     */
    private class DeepLinkObserver(
        view: View? = null,
        showLoading: Boolean = false,
        tracker: Trackable,
        silent: Boolean = false,
        private val activity: AbstractSplashActivity
    ) : BaseObserver<DeepLink>(view, showLoading, tracker, silent) {

        override fun onSuccess(data: DeepLink?) {

            activity.viewModel.setDeepLink(data)

            Session.holdStoreCode(data?.storeView)

            activity.navigateAfterConfig()
        }

        /**
         * A failed deep link falls back to the normal subclass flow.
         */
        override fun onFail(error: DcaError) {
            activity.onStartFlow()
        }
    }

    /**
     * Launch extra keys read in handleIntent.
     */
    companion object {
        private const val LOGOUT = "logout"
        private const val DROP_CONTENT_CACHES = "drop_content_caches"
        private const val CLICK_ACTION = "click_action"
    }
}

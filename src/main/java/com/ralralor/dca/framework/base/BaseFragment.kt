/*
 * Base for screen fragments that builds the view either as a ComposeView or from a ViewBinding,
 * configures the host toolbar and navigation from open properties, and reports errors to tracking
 * and the user. onCreate reads the navigator from the host activity, onCreateView picks the
 * Compose or binding path, and onViewCreated sets up the host toolbar and then calls the subclass
 * hooks in a fixed order. The binding lives only from onCreateView to onDestroyView. show and
 * dismiss share one loading dialog guarded by a call counter.
 */
package com.ralralor.dca.framework.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.account.session.AccountSession
import app.analytics.error.ApiErrorEvent
import app.analytics.error.NetworkErrorEvent
import app.auth.AuthErrorExempt as AuthExempt
import resources.DrawableResources
import app.config.StringResources
import app.navigation2.Navigator
import app.navigation2.NavigatorHolder
import app.ui.ext2.createDialog
import app.ui.ext2.getErrorMessage
import app.ui.ext2.showToast
import app.ui.ext2.toBoolean
import app.ui.ext.orZero
import app.ui.feedback.SnackbarHelper
import com.ralralor.dca.core.model.DcaError
import dca.error.ErrorMapper
import nav.deeplink.NavigationMode
import ui2.ToolbarOwner
import app.base2.OrdersHost as BaseActivity
import org.koin.android.ext.android.inject

/**
 * VB is the binding type the subclass inflates; RT is the navigator type cast from the host
 * activity.
 */
abstract class BaseFragment<VB : ViewBinding, RT : Navigator> : Fragment(), Trackable {

    /**
     * 0 means no title of its own: setupToolbar leaves the title alone and onViewCreated passes
     * navItemId to the host instead.
     */
    open val titleRes: Int = 0
    open var showToolbarTitle: Boolean = false

    /**
     * Every toolbar call goes through null-safe access, so with no owner setupNavigation and
     * setupToolbar change nothing.
     */
    open var toolbarOwner: ToolbarOwner<*, *>? = null

    private var loadingDialog: Dialog? = null
    /**
     * Counts show() calls not yet matched by dismiss(); the dialog closes only when this returns
     * to 0.
     */
    private var loadingCount = 0

    private var viewBinding: VB? = null
    /**
     * Throws if read before onCreateView, after onDestroyView, or on a Compose screen, where
     * viewBinding is never set.
     */
    val binding: VB get() = viewBinding!!

    /**
     * 0 skips menu inflation in setupToolbar.
     */
    open var menuRes: Int = 0

    open var toolbarId: Int = 0

    /**
     * When true, onCreateView returns a ComposeView and no binding is created.
     */
    open var composeEnabled: Boolean = false

    /**
     * Set in onCreate; stays null if the host is not a NavigatorHolder, and the navigation calls
     * in reportError then do nothing.
     */
    open var navigator: RT? = null
    override val tracker: AccountSession by inject()

    /**
     * Read once at construction from the runtime subclass; a subclass named CartFragment gives
     * "CartFragment", which goes into the error events.
     */
    override val screenName: String = this::class.java.simpleName

    private val errorMapper: ErrorMapper by inject()

    /**
     * With NONE, onViewCreated does not update the host's navigation mode and setupNavigation
     * removes the toolbar's navigation icon.
     */
    open val navigationMode: NavigationMode = NavigationMode.NONE

    /** Title of the host tab this fragment stands for; the host shows it on its toolbar. */
    open val navItemId: Int = 0
    open val showsBottomNav: Boolean = false
    /** Whether the host toolbar shows the delivery-type row instead of a title. */
    open val toolbarMode: Boolean = false

    /**
     * initBinding calls inflateBinding, which calls createBinding; a subclass may override any
     * level, and if all return null onCreateView returns a null view.
     */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean = false): VB? = inflateBinding(inflater, container, attachToRoot)

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean = false): VB? = createBinding(inflater, container, attachToRoot)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean = false): VB? = null

    open fun setupViews() {}

    open fun setupObservers() {}

    open fun observeViewModel() {}

    open fun loadData() {}

    @Composable
    open fun initCompose() { InitCompose() }

    @Composable
    open fun InitCompose() {}

    open fun observeData() {}

    @Composable
    open fun ObserveData() {}

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    open fun createLoadingDialog(): Dialog? = activity?.createDialog()

    open fun onViewReady() {}

    open fun onActivityCreatedHook() {}

    open fun onActivityCreatedEnd() {}

    open fun onBackClicked() {}

    open fun onToolbarItemSelected(item: MenuItem): Boolean = false

    open fun configureMenu(menu: Menu) {}

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun reportError(e: DcaError) {
        when (e) {
            is DcaError.AuthenticationError -> {
                // Exempt fragments skip both the tracking event and the jump to the splash screen.
                if (this is AuthExempt) {
                    return
                }
                tracker.setCallback(
                    ApiErrorEvent(
                        "0",
                        "Authentication Error",
                        null,
                        null,
                        screenName,
                        e.javaClass.simpleName
                    )
                )

                // Clears the back stack and finishes the activity.
                navigator?.navigateToSplash(needClearStack = true, shouldFinishActivity = true)
            }
            is DcaError.PlaceOrderApiError,
            is DcaError.DeliveryError -> {
            }
            is DcaError.ConnectionError -> {
                tracker.setCallback(
                    NetworkErrorEvent(
                        "-1",
                        "Connection Error",
                        null,
                        null,
                        screenName,
                        e.javaClass.simpleName
                    )
                )
                // After the tracking event with code "-1", the navigator handles a back press, so
                // the user leaves this screen.
                navigator?.handleBackPress()
            }
            is DcaError.PromotionStoreCreditError -> {
                // Ignore
            }
            is DcaError.UseLoyaltyPointsError -> {
                // A missing status becomes 0 through orZero and, like any status other than 401,
                // 402 or 403, gives an empty message; for example, a status of 402 selects the 402
                // string.
                val message = when (e.args?.status.orZero().toInt()) {
                    401 -> getString(StringResources.loyalty_points_error_401)
                    402 -> getString(StringResources.loyalty_points_error_402)
                    403 -> getString(StringResources.loyalty_points_error_403)
                    else -> ""
                }
                // requireActivity throws if the fragment is detached.
                SnackbarHelper.showSnackbarText(requireActivity(), message)
            }
            else -> {
                // Log api error.
                if (e is DcaError.ApiError) {
                    // Only ApiError subtypes are tracked here; every error reaching this branch
                    // still gets the toast below.
                    tracker.setCallback(
                        ApiErrorEvent(
                            "0",
                            e.message,
                            null,
                            null,
                            screenName,
                            e.javaClass.simpleName
                        )
                    )
                }

                // No toast when the fragment has no context.
                context?.let {
                    it.showToast(
                        message = it.getErrorMessage(e),
                        duration = Toast.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * Example: the first call (count 0, no dialog) creates and shows the dialog and sets count to
     * 1; a second call finds it already showing and only raises count to 2.
     */
    override fun show() {
        if (loadingCount == 0 && loadingDialog == null) {
            loadingDialog = createLoadingDialog()
        }
        // The comparison is false for a null dialog, so a missing dialog is skipped.
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
        loadingCount++
    }

    override fun dismiss() {
        // Only dismiss once every show() call has been matched by a dismiss().
        if (--loadingCount == 0) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    open fun setupNavigation() {
        // Modes other than BACK and NONE leave the navigation icon and click listener as they are.
        when (navigationMode) {
            NavigationMode.BACK -> {
                toolbarOwner?.toolbarView?.setNavigationIcon(
                    ResourcesCompat.getDrawable(
                        resources,
                        DrawableResources.ic_navigation_back,
                        null
                    )
                )
                toolbarOwner?.toolbarView?.setNavigationOnClickListener { onBackClicked() }
            }

            NavigationMode.NONE -> toolbarOwner?.toolbarView?.navigationIcon = null
            else -> {}
        }
    }

    /**
     * Lets subclasses apply the toolbar again after changing titleRes, menuRes or navigationMode.
     */
    protected fun refreshAppBar() = setupToolbar()

    private fun setupToolbar() {
        setupNavigation()
        if (titleRes != 0) {
            toolbarOwner?.toolbarView?.title = getString(titleRes)
        }
        if (menuRes != 0) {
            // The menu is cleared before inflating, so repeated calls do not stack duplicate
            // items.
            toolbarOwner?.toolbarView?.menu?.clear()
            toolbarOwner?.toolbarView?.inflateMenu(menuRes)
            toolbarOwner?.toolbarView?.setOnMenuItemClickListener {
                // Returns the subclass result; the default false reports the click as not handled.
                return@setOnMenuItemClickListener onToolbarItemSelected(it)
            }
        }
    }

    protected fun setHostTitle(title: String) {
        // Does nothing unless the host activity is an OrdersHost.
        if (activity is BaseActivity<*, *>) {
            (activity as BaseActivity<*, *>).setTitle(title)
        }
    }

    /**
     * The host receives the inverse of visible.
     */
    open fun setHostState(menu: Int, visible: Boolean) {
        (activity as? BaseActivity<*, *>)?.onHeaderStateChanged(menu, !visible)
    }

    open fun trackScreenView() {
        trackScreen()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs onActivityCreatedHook before onActivityCreatedEnd.
        onActivityCreatedHook()
        onActivityCreatedEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(menuRes.toBoolean())
        // The navigator is read only once, here; a host that is not a NavigatorHolder leaves it
        // null.
        navigator = (activity as? NavigatorHolder<*>)?.navigator as RT?
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // menuRes is inflated first, and configureMenu can then adjust the inflated items.
        inflater.inflate(menuRes, menu)
        configureMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (composeEnabled) ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // ObserveData is composed before initCompose.
            ObserveData()
            initCompose()
        }
    } else {
        // Uses the default attachToRoot of false, leaving the root for the fragment manager to
        // attach.
        viewBinding = initBinding(inflater, container)
        viewBinding?.root
    }

    override fun onDestroyView() {
        // Dismisses and drops the dialog along with the view; a later show() creates a new one only
        // if the count is 0.
        loadingDialog?.dismiss()
        loadingDialog = null
        // After this, binding throws until the next onCreateView.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen tracks it again.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is looked up in this fragment's own layout and handed to the host.
        if (toolbarId.toBoolean()) {
            val toolbar = view.findViewById<Toolbar>(toolbarId)
            (activity as? BaseActivity<*, *>)?.setToolbar(toolbar)
        }

        // When the mode is NONE, the host keeps its current mode, while setupNavigation below
        // still removes the icon.
        if (navigationMode != NavigationMode.NONE) {
            (activity as? BaseActivity<*, *>)?.updateNavigationMode(navigationMode)
        }
        // A tab without a title of its own shows its tab's title (navItemId), as it does when shown again
        (activity as? BaseActivity<*, *>)?.configureToolbar(showToolbarTitle, titleRes.takeIf { it != 0 } ?: navItemId)
        // The toolbar is set up before any subclass hook. Observers are registered before
        // loadData, so data it triggers finds them already in place, and onViewReady runs last.
        setupToolbar()
        setupViews()
        setupObservers()
        // Both branches of onCreateView come here; compose screens observe in ObserveData as well.
        observeData()
        observeViewModel()
        loadData()
        onViewReady()
    }

}

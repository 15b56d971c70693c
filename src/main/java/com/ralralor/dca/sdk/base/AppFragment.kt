/*
 * Base fragment that draws its screen with Compose, finds a navigation handler from its host
 * activity, reports a screen view on each resume and forwards errors to the host. onCreate stores
 * the host's navigator in presenter, and the three navigation accessors all return it.
 * onCreateView wraps PopulateUi in a ComposeView. onResume passes a ScreenViewEvent to the
 * injected AccountSession. handleError first swaps the message of cart-related API errors, then
 * hands the error to a BaseActivity host.
 */
package com.ralralor.dca.sdk.base

import app.analytics.events4.ScreenViewEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.base.AppActivity as BaseActivity
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.sdk.model.checkout.CartArgs
import app.navigation.NavigationHandler
import app.navigation2.NavigatorHolder
import org.koin.android.ext.android.inject
import app.resources2.ResourceIds
import app.account.session.AccountSession

abstract class AppFragment : Fragment() {

    /**
     * Stays null before onCreate and when the host is not a NavigatorHolder, so callers must
     * handle null.
     */
    protected open var presenter: NavigationHandler? = null

    val tracker by inject<AccountSession>()

    /**
     * Taken from the runtime class, so a subclass named X reports "X" unless it overrides
     * getScreenName.
     */
    private val screenName: String = javaClass.simpleName

    private fun trackScreenView() {
        tracker.setCallback(
            ScreenViewEvent(
                screenName = getScreenName(),
                className = this::class.java.simpleName
            )
        )
    }

    // Screen content; subclasses override to render their UI.
    @Composable
    protected open fun PopulateUi() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast accepts a null navigator, but a non-null navigator of another type
        // makes it throw.
        presenter = if (activity is NavigatorHolder<*>) {
            (activity as NavigatorHolder<*>).navigator as NavigationHandler?
        } else {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, since a fragment can
            // outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PopulateUi()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen sends another event.
        trackScreenView()
    }

    protected open fun getScreenName(): String {
        return screenName
    }

    protected fun handleError(e: DcaError) {
        if (e is DcaError.ApiDataHolderError<*>) {
            // Only errors carrying CartArgs get the cart message; all others keep their own.
            if (e.data is CartArgs) {
                e.message = getString(ResourceIds.cartErrorMessage)
            }
        }
        // With any other host the error goes no further.
        if (activity is BaseActivity) {
            (activity as BaseActivity).handleError(e)
        }
    }

    /** The host's router, or null when the host is no NavigatorHolder. */
    protected fun getNavigationHandler(): NavigationHandler? = presenter

    protected fun getNavigator(): NavigationHandler? = presenter

    /** The router under the property name the branch list reads. */
    @get:JvmName("navigatorProperty")
    protected val navigator: NavigationHandler? get() = presenter

    protected fun showError(e: DcaError) = handleError(e)
}

package com.ralralor.dca.sdk.base

import androidx.viewbinding.ViewBinding
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.framework.base.BaseFragment
import com.ralralor.dca.sdk.model.checkout.CartArgs
import app.navigation.NavigationHandler
import app.resources2.ResourceIds

abstract class DcaBaseFragment<VB : ViewBinding> : BaseFragment<VB, NavigationHandler>() {

    protected val navigationHandler: NavigationHandler? get() = navigator

    protected fun navigationHandler(): NavigationHandler? = navigator

    protected fun requireBinding(): VB = binding

    fun showLoading() = show()

    fun hideLoading() = dismiss()

    fun showError(e: DcaError) = reportError(e)

    /** The title a step shows; null keeps the host's. */
    open val title: String? get() = null

    /** The hook the brand stepper's fragments override: it runs once the view is set up (onViewReady). */
    open fun onViewCreated() {}

    override fun onViewReady() = onViewCreated()

    /**
     * Same cart-message rewrite as AppFragment; it runs before super so the base handler sees the
     * replaced message.
     */
    override fun reportError(e: DcaError) {
        if (e is DcaError.ApiDataHolderError<*>) {
            if (e.data is CartArgs) {
                e.message = getString(ResourceIds.cartErrorMessage)
            }
        }
        super.reportError(e)
    }
}

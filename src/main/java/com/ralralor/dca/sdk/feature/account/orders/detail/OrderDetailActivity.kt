/*
 * Hosts the order detail screen. It copies the order id, open mode, registration flag and contact
 * fields from the launching intent's extras into OrderDetailFragment through its factory. It also
 * keeps the open mode in a field so that tracking the screen view can route on to checkout.
 */
package com.ralralor.dca.sdk.feature.account.orders.detail

import android.os.Bundle
import app.base.RouterActivity
import app.config.AppResources
import app.navigation.NavigationHandler
import account.orders.detail.OpenMode
import app.ui.binding2.ToolbarContentBinding

class OrderDetailActivity : RouterActivity<ToolbarContentBinding>() {

    private val layoutRes: Int = AppResources.routerLayout
    fun getLayoutRes(): Int = layoutRes

    private var openMode: Int? = OpenMode.DEFAULT.ordinal

    override fun trackScreenView() {
        super.trackScreenView()
        if (openMode == OpenMode.CHECKOUT.ordinal) {
            NavigationHandler.openCheckout(ensureRouter())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getting the open mode that was passed, if any
        intent?.extras?.let {
            // Bundle.getInt returns 0 when the key is absent, so extras without open_mode store
            // ordinal 0 rather than keeping the DEFAULT value.
            openMode = it.getInt("open_mode")
        }
    }

    /** Inflating the content binding */
    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)

    /** Getting the fragment element */
    override fun createFragment(): OrderDetailFragment {
        val orderId = intent?.extras?.getString("order_id")
        // This is null only when the intent has no extras; the fragment factory then puts in the
        // DEFAULT ordinal.
        val openMode = intent.extras?.getInt("open_mode")
        val isRegistered = intent?.extras?.getBoolean("is_registered",false)
        val phoneNumber = intent?.extras?.getString("phone_number");
        val firstName = intent?.extras?.getString("first_name");
        val lastName = intent?.extras?.getString("last_name");
        val mail = intent?.extras?.getString("mail");
        return OrderDetailFragment.Factory.newInstance(orderId,openMode,isRegistered,phoneNumber,firstName,lastName,mail)
    }
}

package com.ralralor.dca.sdk.feature.checkout.stepper.payment

import android.view.View
import androidx.fragment.app.Fragment
import analytics.events.NamedEvent
import app.account.session.AccountSession
import app.navigation.NavigationHandler
import app.navigation2.NavigatorHolder
import app.ui.binding2.CheckoutBinding
import com.ralralor.dca.core.model.Session
import app.checkout5.PaymentMethod2
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryInfo
import com.ralralor.dca.uipack.components.list.vertical.paywith.DcaPayWithList
import com.ralralor.dca.uipack.components.sum.price.DcaPriceSum
import com.ralralor.dca.uipack.components.user.DcaStoreCredit
import com.stripe.android.view.AddPaymentMethodActivityStarter

// The payment step's names for the views, the session and the router it works with.

internal val CheckoutBinding.payWith: DcaPayWithList get() = payWithList

internal fun DcaPayWithList.setOnItemClickListener(listener: (Int, DcaPayWithList.PaymentItem?) -> Unit) {
    onItemClickListener = listener
}

internal fun DcaPayWithList.setOnInnerItemClickListener(listener: (DcaPayWithList.PaymentMethod2) -> Unit) {
    onInnerItemClickListener = listener
}

/** The id of the selected method; setting one selects the item with that id. */
internal var DcaPayWithList.selectedItem: String?
    get() = dcaSelectedMethod?.id
    set(value) {
        PaymentMethod2.entries.firstOrNull { it.code == value }?.let { setPaymentMethod(it) }
    }

internal fun DcaOrderSummaryInfo.setOnActionTextViewClickListener(listener: (View) -> Unit) {
    onActionTextViewClickListener = listener
}

internal fun DcaStoreCredit.setOnSwitchCheckedChangeListener(listener: (Boolean) -> Unit) {
    onSwitchCheckedChangeListener = listener
}

/** The summary's text line: the coupon code it shows. */
internal var DcaPriceSum.Entity.text: String?
    get() = couponCode
    set(value) {
        couponCode = value
    }

internal val Session.isStoreCreditEnabled: Boolean get() = isStoreCreditEnabled()
internal val Session.isLoggedIn: Boolean get() = isLoggedIn()
internal val Session.isIsLoyaltyEarnBurnProgramEnabled: Boolean get() = isIsLoyaltyEarnBurnProgramEnabled()
internal val Session.isUserLoggedAndJoinedLoyalty: Boolean get() = isUserLoggedAndJoinedLoyalty()

internal fun AccountSession.track(event: NamedEvent) = setCallback(event)

/** The router of the host activity, as BaseFragment takes it. */
internal fun Fragment.getNavigator(): NavigationHandler? = (activity as? NavigatorHolder<*>)?.navigator as? NavigationHandler

/** Opens Stripe's add-card sheet; its result comes back to the step through the activity. */
internal object StripeHost {
    fun openPaymentMethod(fragment: Fragment) = AddPaymentMethodActivityStarter(fragment).startForResult()
}

internal fun Fragment.getStripeHost(): StripeHost? = activity?.let { StripeHost }

internal fun com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity.setSummaryRequested(value: Boolean) {
    summaryRequested = value
}

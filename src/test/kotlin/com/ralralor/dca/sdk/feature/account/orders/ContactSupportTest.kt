package com.ralralor.dca.sdk.feature.account.orders

import android.view.View
import app.R
import app.StartApp
import app.account.api.CartService
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.feature.account.AccountFixture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Contact support from the orders tab: its Help lists the phone, WhatsApp and email of the branch that the session holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ContactSupportTest : AccountFixture() {
    @Test
    fun theOrdersTabsHelpListsTheBranchsContacts() {
        signIn()
        // The branch that the start leaves in the session (the splash's nearest, or the one the delivery-type sheet took).
        runBlocking { GlobalContext.get().get<CartService>().run { setSelectedBranch((searchBranch(0, 10, null) as DcaResult.Success).data!!.items!!.first()) } }
        val home = home(HomeTab.ORDERS.ordinal)
        StartApp.settle(home.window.decorView)
        home.findViewById<View>(R.id.help).performClick()
        val sheet = waitFor {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView
                ?.let { StartApp.texts(it).map(String::trim) }?.takeIf { "Need help?" in it }
        }
        assertTrue(sheet.toString(), sheet.containsAll(listOf("+97140000001", "Call", "+971500000101", "WhatsApp", "marina@example.com", "Write to us")))
    }
}

/*
 * Signs a customer in, opens the drawer's Orders and taps its Help, then checks the contacts on
 * the sheet that opens. The sheet is looked for among Robolectric's shown dialogs, not the
 * activity's views, and @After clears the session's customer so the sign-in does not carry into
 * another test.
 */
package com.ralralor.dca.sdk.feature.account.orders

import android.view.View
import app.R
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Contact support from the drawer's Orders: its Help lists the phone, WhatsApp and email of the branch that the start picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class ContactSupportTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun theOrdersHelpListsTheBranchsContacts() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Orders")
        home.findViewById<View>(R.id.help).performClick()
        val sheet = StartApp.waitFor {
            // Only a dialog still showing counts. Its texts are trimmed before matching, and the
            // block yields null until they hold "Need help?", so the wait ends only on the help
            // sheet.
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView
                ?.let { StartApp.texts(it).map(String::trim) }?.takeIf { "Need help?" in it }
        }
        assertTrue(sheet.toString(), sheet.containsAll(listOf("+97140000001", "Call", "+971500000101", "WhatsApp", "marina@example.com", "Write to us")))
    }
}

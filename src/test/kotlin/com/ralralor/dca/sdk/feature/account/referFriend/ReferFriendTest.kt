/*
 * Signs the customer in, opens Refer a friend from the loyalty drawer, waits for the referral link
 * to show, then taps the SMS action and reads the body of the intent it starts.
 */
package com.ralralor.dca.sdk.feature.account.referFriend

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.Customer

/** The loyalty home's Refer a friend: the member shares their referral link by SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class ReferFriendTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = Customer.close()

    @Test
    fun theReferAFriendItemSharesTheMembersReferralLink() {
        val home = Customer.start()
        StartApp.drawer(home, "Loyalty")
        StartApp.tap(home, "Refer a friend")

        val refer = Customer.next(home)
        // The SMS action is tapped only once a node shows the join link, so the link has loaded
        // before it is shared.
        StartApp.waitFor { StartApp.nodes(refer) { node -> Customer.texts(node).any { "https://localhost/join/" in it } }.firstOrNull() }
        StartApp.tap(refer, refer.getString(app.R.string.sms))
        // The message body travels as the "sms_body" extra of the started intent; a missing extra
        // fails here.
        val sms = StartApp.waitFor { shadowOf(refer).nextStartedActivity }.getStringExtra("sms_body")!!
        // The body must hold the join link and end in "/RL-1001".
        assertTrue(sms, sms.contains("https://localhost/join/") && sms.endsWith("/RL-1001"))
    }
}

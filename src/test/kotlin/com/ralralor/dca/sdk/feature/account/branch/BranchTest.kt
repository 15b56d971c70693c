/*
 * Checks that the pickup branch list returns the tapped branch to whoever opened it. Before each
 * test, leftover Compose dispatch is cleared, the backend starts, the store code is held and auth
 * is refreshed. The test asks `NavigationHandler` for the branch-list intent, builds
 * `BranchActivity` from it and taps Marina. Once Confirm is enabled it confirms, then checks that
 * the screen closes with RESULT_OK and a branch id. `GuestHome.close` afterwards clears the
 * backend, Koin and the session values set here.
 */
package com.ralralor.dca.sdk.feature.account.branch

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.api.AccountApi
import app.checkout5.DeliveryType
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import java.lang.ref.WeakReference
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The branch list that the location picker's "different branch" opens for pickup, against the backend stand-in. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class BranchTest {
    /**
     * The rule launches no activity of its own; it finds the composables of the activities built
     * in the test, with their effects run on the given test dispatcher.
     */
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun start() {
        // The backend starts and the store code is held before the auth refresh, so the refresh
        // runs against this test's backend.
        app.StartApp.clearComposeDispatch(); Backend.start(); Session.holdStoreCode("en")
        // A refresh that does not succeed stops the test before any screen opens.
        runBlocking { assertTrue(GlobalContext.get().get<AccountApi>().refreshAuth() is DcaResult.Success) }
    }
    @After fun stop() = GuestHome.close()

    @Test
    fun tappingABranchOfTheListReturnsItToThePicker() {
        // A plain `FragmentActivity` is the caller that the handler holds through a weak
        // reference.
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var intent: Intent? = null
        // The callback keeps the intent that the handler builds; the test then opens the branch
        // screen from that intent itself.
        NavigationHandler(WeakReference(caller)).openBranchForFragment(Fragment(), DeliveryType.SELF_PICKUP.code, false) { intent = it }
        val screen = Robolectric.buildActivity(BranchActivity::class.java, intent).setup().get()

        // Allows up to 20 seconds for the backend's branches to load and Marina to appear.
        compose.waitUntil(20000) { compose.onAllNodesWithText("Marina").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Marina").performClick()
        // With nothing in the cart, the pick is confirmed
        compose.waitUntil(10000) { SemanticsProperties.Disabled !in compose.onNodeWithText("Confirm").fetchSemanticsNode().config }
        // Tapped only after the wait above has seen Confirm lose its disabled state.
        compose.onNodeWithText("Confirm").performClick()
        // The screen finishing is what signals that the pick was handed back.
        compose.waitUntil(10000) { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The caller reads the chosen branch from the "branch-id" extra; here Marina's id is
        // expected to be "1".
        assertEquals("1", shadowOf(screen).resultIntent.getStringExtra("branch-id"))
    }
}

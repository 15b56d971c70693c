package com.ralralor.dca.sdk.feature.checkout.credit

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.account.api.AccountApi
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.navigation.feature.Home
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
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

/** The settings tab's store-credit row: the signed-in customer's balance and its history, against the backend stand-in. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class StoreCreditHistoryTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun signIn() {
        Backend.start(); Session.holdStoreCode("en")
        val account = GlobalContext.get().get<AccountApi>()
        runBlocking { assertTrue(account.refreshAuth() is DcaResult.Success && account.login("971500000001", "Secret123!") is DcaResult.Success) }
    }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun theStoreCreditRowShowsTheBalanceAndTheTransactionThatGaveIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Home.newIntent(false, true, HomeTab.SETTINGS.ordinal, null, false, null, null, null, false)).setup().get()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Ralralor store credit").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Ralralor store credit").performClick()

        val screen = Robolectric.buildActivity(StoreCreditHistoryActivity::class.java, shadowOf(home).nextStartedActivity).setup().get().window.decorView
        GuestHome.shows(screen, "#1 - Welcome credit")
        GuestHome.shows(screen, "Ralralor Credit History")
        // The balance arrives by its own call
        val balance = StartApp.waitFor { StartApp.texts(screen).firstOrNull { it.startsWith("Balance:") } }
        assertTrue(balance, "40" in balance)
    }
}

package com.ralralor.dca.sdk.feature.account.account.settings

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import backend.Backend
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.checkout3.AccountApi as AccountRepository

/** The settings tab: a guest sees the account rows, without the loyalty and store-credit rows that need a signed-in customer. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class AccountSettingsTest {
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Before fun start() { Backend.start(); Session.holdStoreCode("en") }
    @After fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null); Session.holdAuth(null); app.StartApp.clearComposeDispatch() }

    @Test
    fun aGuestSeesTheAccountRowsAndTheLoginAction() {
        assertTrue(runBlocking { GlobalContext.get().get<AccountRepository>().refreshAuth() } is DcaResult.Success)
        Robolectric.buildActivity(HomeActivity::class.java,
            Home.newIntent(false, false, HomeTab.SETTINGS.ordinal, null, false, null, null, null, false)).setup()

        compose.waitUntil(20000) { compose.onAllNodesWithText("Account information").fetchSemanticsNodes().isNotEmpty() }
        listOf("My addresses", "My cards", "Notifications", "Favorites", "Track orders", "Language", "About the app", "Login")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Ralralor store credit").assertDoesNotExist()
    }
}

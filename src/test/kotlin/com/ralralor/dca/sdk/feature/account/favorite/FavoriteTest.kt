package com.ralralor.dca.sdk.feature.account.favorite

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.StartApp
import app.StartApp.Companion.waitFor
import app.network.api.CustomerApi
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's Favorites: the signed-in customer's favourites at the price they sell for, and one removed through its heart and the sheet's Remove. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class FavoriteTest {
    @Before fun startBackend() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun listsTheFavouritesAndRemovesOne() {
        StartApp.start()
        val home = StartApp.signIn()
        StartApp.drawer(home, "Favorites")
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        // The favourites screen runs under a compose rule: its view model's answers resume the screen's collectors on the
        // test's thread, a frame at a time (the start and the sign-in before it run as the app runs them)
        val compose = createEmptyComposeRule(StandardTestDispatcher())
        compose.apply(object : Statement() {
            override fun evaluate() {
                Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup()
                fun shows(text: String) = compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
                shows("Chicken Burger")
                listOf("AED 24.00", "AED 28.00", "Cola", "AED 8.00").forEach { compose.onNodeWithText(it).assertExists() }

                // The cola's heart: the icon beside its name
                val heart = SemanticsMatcher("an icon") { SemanticsProperties.Text !in it.config && it.children.isEmpty() }
                compose.onNode(hasClickAction() and heart and hasAnySibling(hasText("Cola")), useUnmergedTree = true).performClick()
                shows("Remove")
                compose.onNodeWithText("Remove").performClick()
                compose.waitUntil(20000) { compose.onAllNodesWithText("Cola").fetchSemanticsNodes().isEmpty() }
            }
        }, Description.EMPTY).evaluate()
        assertEquals(listOf("BURGER-CHICKEN"), runBlocking { GlobalContext.get().get<CustomerApi>().getFavoriteProducts("1") }.map { it.productSku })
    }
}

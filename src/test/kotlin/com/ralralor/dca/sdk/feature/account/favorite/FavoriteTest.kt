package com.ralralor.dca.sdk.feature.account.favorite

import app.account.api.CartService
import app.ordering.OrderingApplication
import backend.BackendFixture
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
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.AddFavoriteProductRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.navigation.feature.Favorite
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's Favorites: the signed-in customer's favourites are listed, and one is removed through its heart and the sheet's confirm. */
@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class FavoriteTest : BackendFixture() {
    // The view model's results resume the screen's collectors on the test's thread, not on the network thread
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())

    @After fun stop() { stopKoin(); app.StartApp.clearComposeDispatch() }

    @Test
    fun listsTheFavouritesAndRemovesOne() {
        runBlocking {
            Session.holdStore(siteConfigApi.getStoreConfigs("1")[1])
            signIn("971500000001", "Secret123!")
            listOf("BURGER-CLASSIC", "DRINK-COLA").forEach { customerApi.addFavoriteProduct(AddFavoriteProductRequest(it)) }
            GlobalContext.get().get<CartService>().setSelectedBranch(cartApi.searchBranches(SearchBranchRequest(10, 0)).items!!.first())
        }
        Robolectric.buildActivity(FavoriteActivity::class.java, Favorite.createIntent()).setup()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Classic Burger").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cola").assertExists()

        val heart = SemanticsMatcher("an icon") { SemanticsProperties.Text !in it.config && it.children.isEmpty() }
        compose.onNode(hasClickAction() and heart and hasAnySibling(hasText("Classic Burger")), useUnmergedTree = true).performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Remove").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Remove").performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Classic Burger").fetchSemanticsNodes().isEmpty() }

        assertEquals(listOf("DRINK-COLA"), runBlocking { customerApi.getFavoriteProducts("1") }.map { it.productSku })
    }
}

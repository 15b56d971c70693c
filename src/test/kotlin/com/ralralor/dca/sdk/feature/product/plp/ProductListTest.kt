package com.ralralor.dca.sdk.feature.product.plp

import androidx.test.core.app.ApplicationProvider
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.account.api.CartService
import app.config.FrameworkConfig
import app.resources2.DcaSdk
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.navigation.feature.ProductList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The product list of a category (the "listing" link's route): the branch's catalogue lists the category's products with their prices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ProductListTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun listsTheCategorysProducts() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking {
            Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn()
            GlobalContext.get().get<CartService>().setSelectedBranch(cartApi.searchBranches(SearchBranchRequest(10, 0)).items!!.first())
        }
        val screen = Robolectric.buildActivity(ProductListActivity::class.java, ProductList.createIntentWithCategory("10", false)).setup().get()

        waitFor { texts(screen.window.decorView).takeIf { it.containsAll(listOf("Classic Burger", "Chicken Burger", "AED 24.00")) } }
    }
}

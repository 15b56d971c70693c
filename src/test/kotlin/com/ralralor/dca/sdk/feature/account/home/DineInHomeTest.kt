package com.ralralor.dca.sdk.feature.account.home

import androidx.test.core.app.ApplicationProvider
import app.StartApp.Companion.click
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.account.api.CartService
import app.config.FrameworkConfig
import app.resources2.DcaSdk
import app.resources2.ResourceIds
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.navigation.feature.Home
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Dine-in: the restaurant link with a table number opens the in-restaurant menu, whose product list card lists the branch's products. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class DineInHomeTest : BackendFixture() {
    @After
    fun stop() { stopKoin(); app.StartApp.clearComposeDispatch() }

    @Test
    fun theTablesMenuOpensTheProductList() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking {
            Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn()
            GlobalContext.get().get<CartService>().setSelectedBranch(cartApi.searchBranches(SearchBranchRequest(10, 0)).items!!.first())
        }
        val intent = Home.newIntent(false, false, 6, null, false, "1", null, "12", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val menu = home.getString(ResourceIds.cardProductList)
        waitFor { texts(home.window.decorView).takeIf { menu in it && home.getString(ResourceIds.cardWaiter) in it } }

        click(home.window.decorView, menu)
        waitFor { texts(home.window.decorView).takeIf { it.containsAll(listOf("Classic Burger", "Chicken Burger")) } }
    }
}

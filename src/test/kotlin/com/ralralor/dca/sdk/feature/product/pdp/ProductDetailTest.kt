package com.ralralor.dca.sdk.feature.product.pdp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.config.FrameworkConfig
import app.resources2.DcaSdk
import app.resources2.MenuIds
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.ProductDetail
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicatorAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Product options → add to cart: the product screen shows the product and its options, and its basket button adds it with the chosen option. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun addsTheProductWithTheChosenOptionToTheCart() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking { Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn() }
        val intent = ProductDetail.createIntentWithProduct("BURGER-CLASSIC", false, null, false, null, true, false, false)
        val screen = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        waitFor { texts(screen.window.decorView).takeIf { "Classic Burger" in it && "Size *" in it } }

        // The Size group opens and Large is chosen in place of the default Regular.
        views<TextView>(screen.window.decorView).first { it.text == "Show more (2)" }.performClick()
        waitFor { views<RadioButton>(screen.window.decorView).getOrNull(1) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<DcaBasketIndicatorAction>(MenuIds.basketIndicatorId).binding.actionText.performClick()
        waitFor { screen.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val item = runBlocking { cartApi.getCart() }.items!!.single()
        assertEquals("BURGER-CLASSIC", item.sku)
        assertEquals(listOf("Size" to "Large"), item.options!!.map { it.label to it.value })
        assertEquals(36.0, item.price!!, 0.0)
    }

    private inline fun <reified T : View> views(root: View): List<T> = all(root).filterIsInstance<T>()

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}

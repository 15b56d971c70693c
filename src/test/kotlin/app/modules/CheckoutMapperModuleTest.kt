package app.modules

import androidx.test.core.app.ApplicationProvider
import app.delivery.CartPageEntity
import app.mapper.Mapper
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The checkout mapper module builds the cart page from a backend cart, with the store's currency. */
@RunWith(RobolectricTestRunner::class)
class CheckoutMapperModuleTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun basketPageMapperComposesRowsAndTotals() = runBlocking {
        Session.holdStore(siteConfigApi.getStoreConfigs("1")[1])
        signIn()
        val cart = cartApi.addCartItem(AddCartItemRequest("Chicken Burger", "BURGER-CHICKEN", 2, 1, null, null))
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(CheckoutRepositoryImpl.getCheckoutModule())
        }.koin
        val page = koin.get<Mapper<Cart?, CartPageEntity>>(named("BasketPageMapper")).apply(cart)
        assertEquals(listOf("Chicken Burger"), page.cartList!!.map { it.title })
        assertEquals("AED", page.cartList!!.single().currency)
        assertEquals(cart.grandTotal(), page.paymentSum!!.priceSum!!.total)
        Session.holdStore(null)
    }
}

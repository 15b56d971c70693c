package data

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.account3.CheckoutRepositoryImpl
import app.checkout3.BranchCache
import app.checkout3.CartCache
import app.checkout3.ContactDetailsStore
import app.checkout3.PaymentRequiredStore
import app.checkout3.PromotionsStore
import app.checkout3.SharedPrefsStore
import app.checkout3.StoreCreditStore
import app.checkout3.TipsStore
import backend.BackendFixture
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CheckoutRepositoryImpl's cart calls reach the backend stand-in and keep its cart cache in step. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRepositoryTest : BackendFixture() {
    private val repository by lazy {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("checkout-test", 0)
        CheckoutRepositoryImpl(cartApi, SharedPrefsStore(prefs, Moshi.Builder().add(KotlinJsonAdapterFactory()).build()), BranchCache(),
            CartCache(), StoreCreditStore(), TipsStore(), PromotionsStore(), PaymentRequiredStore(), ContactDetailsStore())
    }

    @Test
    fun addingAndClearingTheCartGoThroughTheBackend() = runBlocking {
        signIn()
        val added = repository.addCartItem(AddCartItemRequest("Chicken Burger", "BURGER-CHICKEN", 2, 1, null, null)) as DcaResult.Success
        assertEquals(2, added.data!!.calculateQuantity())
        assertEquals(2, repository.getCurrentCart()!!.calculateQuantity())
        assertEquals(true, (repository.clearCartItems() as DcaResult.Success).data)
        assertNull(repository.getCurrentCart())
        assertEquals(0, (repository.getCart() as DcaResult.Success).data!!.calculateQuantity())
    }

    @Test
    fun removingTheCouponTakesItsDiscountOffTheTotalsAndTheCachedCart() = runBlocking {
        signIn()
        repository.addCartItem(AddCartItemRequest("Chicken Burger", "BURGER-CHICKEN", 2, 1, null, null))
        repository.applyCoupon("SAVE10") as DcaResult.Success
        assertEquals(true, repository.getCurrentCart()!!.paymentSummaries!!.any { it.code == "discount" })
        val totals = (repository.removeCoupon() as DcaResult.Success).data!!.paymentSummaries!!
        assertEquals(false, totals.any { it.code == "discount" })
        assertEquals(false, repository.getCurrentCart()!!.paymentSummaries!!.any { it.code == "discount" })
    }
}

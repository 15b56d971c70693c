package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.request.checkout.AddCartItemRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CheckoutRepositoryImpl's calls reach the backend stand-in through CartApi; answers and errors come back as DcaResult. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRepositoryTest : BackendFixture() {
    private val repository by lazy {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("checkout-test", 0)
        CheckoutRepositoryImpl(cartApi, SharedPrefsStore(prefs, Moshi.Builder().add(KotlinJsonAdapterFactory()).build()), BranchCache(), CartCache(),
            StoreCreditStore(), TipsStore(), PromotionsStore(), PaymentRequiredStore(), ContactDetailsStore())
    }

    @Test
    fun cartCallsFillTheCartCache() = runBlocking {
        signIn()
        val added = repository.addCartItem(AddCartItemRequest("Classic Burger", "BURGER-CLASSIC", 2, 1,
            listOf(ProductItemOption("Size", 1, 12, 1, null), ProductItemOption("Extras", 2, 21, 1, null)), null))
        assertEquals(80.0, (added as DcaResult.Success).data!!.grandTotal()!!, 0.001)
        assertEquals(80.0, repository.getCurrentCart()!!.grandTotal()!!, 0.001)
        val item = repository.getCurrentCart()!!.items!!.single()
        assertEquals(1, (repository.updateCartItem(item.id.toString(), 1, "BURGER-CLASSIC") as DcaResult.Success).data!!.calculateQuantity())
        // A quantity of zero deletes the item.
        assertTrue((repository.updateCartItem(item.id.toString(), 0, "BURGER-CLASSIC") as DcaResult.Success).data!!.items.isNullOrEmpty())
    }

    @Test
    fun errorsAreParsedPerCall() = runBlocking {
        signIn()
        // 400 on a cart item call is read as a quantity error.
        val quantity = repository.addCartItem(AddCartItemRequest("Classic Burger", "BURGER-CLASSIC", 0, 1, null, null))
        assertTrue((quantity as DcaResult.Fail).e is DcaError.ProductQuantityError)
        val coupon = repository.applyCoupon("nope") as DcaResult.Fail
        assertEquals("InvalidCoupon", (coupon.e as DcaError.ApiError).type)
    }
}

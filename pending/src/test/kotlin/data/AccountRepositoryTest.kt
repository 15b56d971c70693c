package data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account3.AccountRepositoryImpl
import app.checkout3.AddedFavoriteCache
import app.checkout3.BranchCache
import app.checkout3.BrandCache
import app.checkout3.CartCache
import app.checkout3.FavoriteProductCache
import app.checkout3.LoyaltyCache
import app.checkout3.PaymentCardsFlagCache
import app.checkout3.ReferralUrlCache
import app.checkout3.SharedPrefsStore
import app.checkout3.ShopDataStore
import backend.BackendFixture
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AccountRepositoryImpl's calls reach the backend stand-in through CustomerApi; answers and errors come back as DcaResult. */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest : BackendFixture() {
    private val store by lazy {
        SharedPrefsStore(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("account-test", 0), Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
    }
    private val favorites = AddedFavoriteCache()
    private val repository by lazy {
        AccountRepositoryImpl(customerApi, cartApi, BranchCache(), store, ShopDataStore(), LoyaltyCache(), FavoriteProductCache(),
            favorites, BrandCache(), CartCache(), ReferralUrlCache(), PaymentCardsFlagCache())
    }

    @Test
    fun aWrongPasswordIsAVerificationError() = runBlocking {
        signIn()
        val fail = repository.loginWithOtp("971500000001", "wrong", null) as DcaResult.Fail
        assertEquals("Wrong telephone or password", (fail.e as DcaError.VerificationError).message)
        val unknown = repository.checkCustomerExists("971599999999")
        assertTrue(unknown is DcaResult.Success || (unknown as DcaResult.Fail).e is DcaError.ApiError)
    }

    @Test
    fun favouritesGoToTheServerAndTheCaches() = runBlocking {
        signIn("971500000001", "Secret123")
        // The first fetch fills both favourite caches.
        assertEquals(emptyList<Any>(), (repository.getFavoriteProducts("1") as DcaResult.Success).data)
        val added = repository.addFavoriteProduct("BURGER-CLASSIC") as DcaResult.Success
        assertEquals("BURGER-CLASSIC", added.data!!.addFavoriteProductsItem.sku)
        assertEquals(listOf("BURGER-CLASSIC"), favorites.getFavorites()!!.map { it.addFavoriteProductsItem.sku })
        assertEquals(true, (repository.isProductFavorite("BURGER-CLASSIC") as DcaResult.Success).data!!.result)
        // The fetched list lacks the added favourite, so it is fetched again.
        assertEquals(listOf("BURGER-CLASSIC"), (repository.getFavoriteProducts("1") as DcaResult.Success).data!!.map { it.productSku })
        // Removal goes by wishlist item id.
        repository.removeFavoriteProducts(listOf(added.data!!.addFavoriteProductsItem.wishListItemId!!)) as DcaResult.Success
        assertTrue(favorites.getFavorites()!!.isEmpty())
        assertEquals(false, (repository.isProductFavorite("BURGER-CLASSIC") as DcaResult.Success).data!!.result)
    }
}

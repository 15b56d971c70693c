/*
 * Runs ProductRepositoryImpl against the APIs that BackendFixture supplies. It uses a fresh
 * BranchCache, a ShopDataStore and a SharedPrefsStore over a preferences file used only by this
 * test. The repository is lazy, so it is built on first use inside a test, and productApi is read
 * then rather than at construction. Each test signs in first. It then reads the catalogue,
 * products, search results and suggestions, and checks the DcaResult each call returns.
 */
package data

import androidx.test.core.app.ApplicationProvider
import app.account3.ProductRepositoryImpl
import app.checkout3.BranchCache
import app.checkout3.SharedPrefsStore
import app.checkout3.ShopDataStore
import android.content.Context
import backend.BackendFixture
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ProductRepositoryImpl's calls reach the backend stand-in and come back as DcaResult. */
@RunWith(RobolectricTestRunner::class)
class ProductRepositoryTest : BackendFixture() {
    /**
     * Kept as a field so that the test can select a branch in the same cache the repository reads.
     */
    private val branches = BranchCache()
    private val repository by lazy {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("product-test", 0)
        // Moshi with KotlinJsonAdapterFactory lets the store serialise Kotlin classes by
        // reflection.
        ProductRepositoryImpl(productApi, ShopDataStore(), branches, SharedPrefsStore(prefs, Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
    }

    @Test
    fun answersAreMappedIntoSuccess() = runBlocking {
        signIn()
        // Without a selected branch the catalogue is refused before any call.
        assertEquals("Invalid Shop Id", ((repository.getCatalogs() as DcaResult.Fail).e as DcaError.BusinessError.InvalidParamsError).message)
        // Once a branch taken from the cart API is selected, the catalogue call goes through. Two
        // catalogues of two items each are expected.
        branches.setSelectedBranch(cartApi.getBranch("1"))
        assertEquals(listOf(2, 2), (repository.getCatalogs() as DcaResult.Success).data!!.map { it.items!!.size })
        val burger = (repository.getProduct("BURGER-CLASSIC", null, true) as DcaResult.Success).data!!
        assertEquals(listOf("Size", "Extras"), burger.productOptions!!.map { it.title })
        // Search takes raw query keys in the filterBy[index][field], [value] and [condition_type]
        // form. A "like" filter on name with value "juice" finds only Orange Juice.
        val found = repository.searchProducts(mapOf("filterBy[0][field]" to "name", "filterBy[0][value]" to "juice",
            "filterBy[0][condition_type]" to "like", "limit" to "10")) as DcaResult.Success
        assertEquals(listOf("Orange Juice"), found.data!!.items!!.map { it.name })
        assertEquals(listOf("Burgers"), (repository.getSearchSuggestions("bur") as DcaResult.Success).data!!.map { it.title })
        val area = SuggestedProductArea.CART
        // Suggestions for the cart area around DRINK-COLA in branch "1" return three products.
        assertEquals(3, (repository.getSuggestedProducts(area, "DRINK-COLA", "1", true) as DcaResult.Success).data!!.size)
    }

    @Test
    fun anErrorAnswerBecomesApiError() = runBlocking {
        signIn()
        val fail = repository.getProduct("NO-SUCH-SKU", "1", true)
        assertTrue(fail is DcaResult.Fail)
        // An unknown SKU comes back as an ApiError whose type is ProductNotFound, not as an empty
        // success.
        assertEquals("ProductNotFound", ((fail as DcaResult.Fail).e as DcaError.ApiError).type)
    }
}

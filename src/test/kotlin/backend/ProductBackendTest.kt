package backend

import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.sdk.model.request.account.AddReviewRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchBranchRequest
import com.ralralor.dca.sdk.model.request.checkout.SearchCategoryRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductBackendTest : BackendFixture() {

    @Test
    fun catalogueSearchBranchesAndReviews() = runBlocking {
        signIn()
        val catalog = productApi.fetchCatalog("1")!!
        assertEquals(listOf(2, 2), catalog.map { it.items!!.size })
        val burger = productApi.fetchProductBySku("BURGER-CLASSIC", "1")
        assertEquals(listOf("Size", "Extras"), burger.productOptions!!.map { it.title })
        // The query keys as ProductManagerImpl builds them.
        val byName = mapOf("filterBy[0][field]" to "name", "filterBy[0][value]" to "juice", "filterBy[0][condition_type]" to "like")
        assertEquals(listOf("Orange Juice"), productApi.searchProducts(byName + ("limit" to "10")).items!!.map { it.name })
        val byCategory = mapOf("filterBy[0][field]" to "category.category_id", "filterBy[0][value]" to "10",
            "filterBy[0][condition_type]" to "eq", "sortBy[0][field]" to "price", "sortBy[0][direction]" to "desc", "limit" to "1")
        val page = productApi.searchProducts(byCategory)
        assertEquals(listOf("Classic Burger"), page.items!!.map { it.name })
        assertEquals(2, page.totalCount)
        assertEquals(listOf("Burgers"), productApi.searchSuggestions("bur").map { it.title })
        assertEquals(3, productApi.fetchYouMayAlsoLike("home", "DRINK-COLA", "1")!!.size)
        assertEquals(listOf("Drinks"), cartApi.searchCategories(SearchCategoryRequest(listOf(FilterBy("name", "Drin%", "like")))).map { it.name })

        val nearDowntown = listOf(FilterBy("city", "Dubai", "eq"), FilterBy("points", "55.27,25.19", null))
        assertEquals(listOf("Downtown", "Marina"), cartApi.searchBranches(SearchBranchRequest(10, 0, nearDowntown)).items!!.map { it.name })
        val delivering = listOf(FilterBy("delivery_type", "door_delivery", "eq"))
        assertEquals(listOf("Marina"), cartApi.searchBranches(SearchBranchRequest(10, 0, delivering)).items!!.map { it.name })
        assertEquals("Downtown", cartApi.getBranch("2").name)

        signIn("971500000001", "Secret123")
        customerApi.addBranchReview("1", AddReviewRequest("delivery", "Hot and quick", "Great", null, listOf(Scores(5.0, "food"))))
        val reviews = productApi.fetchBranchReviews("1").reviews!!
        assertEquals(listOf("Hot and quick"), reviews.map { it.comment })
        assertEquals("Great", productApi.fetchReview(reviews[0].entityId!!).title)
    }

    @Test
    fun anUnknownProductIsNotFound() {
        runBlocking { signIn() }
        val (code, error) = error { productApi.fetchProductBySku("NO-SUCH-SKU", "1") }
        assertEquals(404, code)
        assertEquals("ProductNotFound", error.type)
    }
}

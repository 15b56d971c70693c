/*
 * Registers a Koin factory that builds a ReviewViewModel from a ProductService and from the mapper
 * bound under the "ReviewPageMapper" qualifier.
 */
package app.account.review

import app.account.api.ProductService
import app.delivery.ReviewPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.BranchReviews
import org.koin.core.qualifier.named
import org.koin.dsl.module

val reviewModule = module {
    // A fresh view model is made per request, and the mapper lookup fails unless a binding under
    // that exact name exists.
    factory {
        createReviewViewModel(
            productManager = get(),
            reviewPageMapper = get(named("ReviewPageMapper"))
        )
    }
}

private fun createReviewViewModel(
    productManager: ProductService,
    reviewPageMapper: Mapper<BranchReviews, ReviewPageEntity>
) =
    ReviewViewModel(
        productManager = productManager,
        reviewPageMapper = reviewPageMapper
    )

/*
 * Koin definition that builds the BranchReviews-to-ReviewPageEntity mapper from two other mappers
 * it looks up in the scope by the qualifiers ReviewMapper and RatingMapper.
 */
package app.di2

import app.delivery.ReviewPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.BranchReviews
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BranchReviewsFactory : Function2<Scope, ParametersHolder, Mapper<BranchReviews, ReviewPageEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<BranchReviews, ReviewPageEntity> {
        // Both lookups ask for the raw Mapper class, so only the qualifier tells them apart, and
        // scope.get throws if either one is not registered.
        return MapperModule.branchReviewsMapper(
            reviewMapper = scope.get(Mapper::class, named("ReviewMapper")),
            ratingMapper = scope.get(Mapper::class, named("RatingMapper"))
        )
    }
}

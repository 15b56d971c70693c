/*
 * Provides the Review to DcaReviewList.ItemEntity mapper; the getter runs on each read, ignoring
 * both lambda arguments.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReviewListFactory: Function2<Scope, ParametersHolder, Mapper<Review, DcaReviewList.ItemEntity>>
    get() = { _, _ ->
        MapperModule.reviewMapper()
    }

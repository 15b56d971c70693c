/*
 * Turns a BranchReviews response into a ReviewPageEntity. Each score and each review goes through
 * its own injected item mapper, and a separate multiple-rating summary is built from the totals.
 */
package app.ui.mapping

import app.delivery.ReviewPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating

/** Maps branch reviews to the review page model. */
class BranchReviewsMapper(
    private val scoresMapper: Mapper<Scores, DcaMultipleRating.ItemEntity>,
    private val reviewMapper: Mapper<Review, DcaReviewList.ItemEntity>
    ) : Mapper<BranchReviews, ReviewPageEntity> {

    override fun apply(input: BranchReviews): ReviewPageEntity {
        // Null entries are skipped, while a null ratings list stays null rather than becoming
        // empty.
        val ratings = input.ratings?.filterNotNull()?.map { scoresMapper.apply(it) }
        val reviews = input.reviews?.filterNotNull()?.map { reviewMapper.apply(it) }
        // The count comes from the raw reviews list with nulls included, so [r1, null] gives 2
        // while only one review is mapped; 5 is passed unchanged as the third argument.
        val reviewEntity =
            DcaMultipleRating.ItemsEntity(input.totalReviews.ratings, input.reviews?.size, 5)

        return ReviewPageEntity(
            ratings = ratings,
            ratingEntity = reviewEntity,
            reviews = reviews
        )
    }

    companion object
}

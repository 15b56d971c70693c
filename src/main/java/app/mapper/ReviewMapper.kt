package app.mapper

import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import app.extensions.convertDateFormat
import app.mapper.Mapper

class ReviewMapper : Mapper<Review, DcaReviewList.ItemEntity> {
    /**
     * createdAt is reformatted to day, full month name and four-digit year. Feedback is null
     * when scores is null, and each missing score value stays null.
     */
    override fun apply(input: Review): DcaReviewList.ItemEntity =
        DcaReviewList.ItemEntity(
            id = null,
            date = input.createdAt.convertDateFormat(
                currentDateFormat = "yyyy-MM-dd'T'hh:mm:ss",
                targetFormat = "dd MMMM yyyy",
            ),
            reviewText = input.comment,
            name = input.userName,
            reviewList = input.scores
                ?.let { it.filterNotNull() }
                ?.map { it ->
                    DcaReviewList.Review(
                        reviewName = it.scoreType,
                        reviewRate = it.scoreValue?.toFloat(),
                    )
                },
        )

    companion object
}

package app.mapper

import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import app.extensions.convertDateFormat
import app.mapper.Mapper

class ReviewMapper : Mapper<Review, DcaReviewList.ItemEntity> {
    /**
     * createdTime is reformatted to day, full month name and four-digit year. Feedback is null
     * when scores is null, and each missing score value stays null.
     */
    override fun apply(input: Review): DcaReviewList.ItemEntity =
        DcaReviewList.ItemEntity(
            date = convertDateFormat(
                dateString = input.createdTime,
                fromPattern = "yyyy-MM-dd'T'hh:mm:ss",
                toPattern = "dd MMMM yyyy",
            ),
            comment = input.comment,
            userName = input.userName,
            feedback = input.scores
                ?.let { dx.s_2.L0(it) }
                ?.map { it ->
                    DcaReviewList.Review(
                        title = it.scoreType,
                        score = it.scoreValue?.toFloat(),
                    )
                },
        )

    companion object
}

package app.mapper

import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating
import mapper.Mapper

class ScoresRatingMapper : Mapper<Scores, DcaMultipleRating.RatingItem> {
    /**
     * A missing score value stays null rather than becoming zero.
     */
    override fun apply(input: Scores): DcaMultipleRating.RatingItem =
        DcaMultipleRating.RatingItem(
            title = input.scoreType,
            value = input.scoreValue?.toFloat(),
        )

    companion object
}

/*
 * Maps a product score to a rating item, with the score type as the rating area, the value as a
 * float that stays null when missing, and no id.
 */
package app.mapper

import com.ralralor.dca.sdk.model.product.Scores
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating
import app.mapper.Mapper

class ScoresRatingMapper : Mapper<Scores, DcaMultipleRating.ItemEntity> {
    override fun apply(input: Scores): DcaMultipleRating.ItemEntity =
        DcaMultipleRating.ItemEntity(
            id = null, ratingArea = input.scoreType,
            rating = input.scoreValue?.toFloat(),
        )

    companion object
}

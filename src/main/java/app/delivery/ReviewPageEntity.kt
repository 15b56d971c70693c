/*
 * Groups the rating items, a combined ratings entity and the review list items for one review
 * page; each part may be null.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.review.DcaReviewList
import com.ralralor.dca.uipack.components.rating.multiple.DcaMultipleRating

data class ReviewPageEntity(
    val ratings:  List<DcaMultipleRating.ItemEntity>?,
    val ratingEntity:  DcaMultipleRating.ItemsEntity?,
    val reviews:List<DcaReviewList.ItemEntity>?
): BaseEntity()

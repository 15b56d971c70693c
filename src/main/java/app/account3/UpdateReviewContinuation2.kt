package app.account3

import com.ralralor.dca.sdk.model.product.Review

/**
 * Forwards the [entityId] and the [Review] to the [ShopCacheDataSource]'s saveReview function.
 */
internal fun AccountRepositoryImpl.updateReviewContinuation2(review: Review?) {
    // Nothing is saved when the review or its entityId is null.
    review?.let { reviewToUpdate ->
        reviewToUpdate.entityId?.let { entityIdToUpdate ->
            shopCacheDataSource.setReview(entityIdToUpdate, reviewToUpdate)
        }
    }
}

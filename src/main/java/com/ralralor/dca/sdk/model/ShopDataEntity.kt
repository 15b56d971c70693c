/*
 * Groups a shop's home sections, catalogs, branch reviews and one review into one object.
 */
package com.ralralor.dca.sdk.model

import com.ralralor.dca.sdk.model.account.dynamic.DcaHomeSection
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Review

/**
 * Every field is mutable and defaults to null, so the object can be filled in piece by piece.
 */
data class ShopDataEntity(
    var shopDetail: List<DcaHomeSection>? = null,
    var shopCatalog: List<Catalog>? = null,
    var branchReview: BranchReviews? = null,
    var review: Review? = null
)

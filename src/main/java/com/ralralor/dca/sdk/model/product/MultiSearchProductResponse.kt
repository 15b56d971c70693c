/*
 * Moshi-decoded search response combining products, brands, search criteria, aggregations and a
 * total count.
 */
package com.ralralor.dca.sdk.model.product

import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.squareup.moshi.Json

/**
 * The JSON key items maps to the dishes property; every list and value is nullable, so absent keys
 * give null rather than empty lists.
 */
data class MultiSearchProductResponse(
    @Json(name = "items") val dishes: List<Product>?,
    @Json(name = "brands") val brands: List<BrandItem>?,
    @Json(name = "search_criteria") val searchCriteria: SearchCriteria?,
    @Json(name = "aggregations") val aggregations: List<Aggregation>?,
    @Json(name = "total_count") val totalCount: Int?,
)

package com.ralralor.dca.sdk.model.request.product

import com.squareup.moshi.Json

/**
 * Request object for getting product details
 *
 * @property sku The product SKU to retrieve details for
 */
data class GetProductRequest(
    @Json(name = "sku") val sku: String?
)

package com.ralralor.dca.sdk.model.request.product

import com.squareup.moshi.Json as JsonName

/**
 * Request object for getting product details
 *
 * @property sku The product SKU to retrieve details for
 */
data class GetProductRequest(
    @JsonName(name = "sku") val sku: String?
)

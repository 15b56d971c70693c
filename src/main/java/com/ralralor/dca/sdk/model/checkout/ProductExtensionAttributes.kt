/*
 * Moshi wrapper for a product's list of CustomOption custom attributes.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class ProductExtensionAttributes constructor(
    @Json(name = "custom_attributes") val customAttributes: List<CustomOption?>?
)

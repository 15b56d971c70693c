package com.ralralor.dca.sdk.model.checkout

import json.JsonName

/**
 * Wraps custom_attributes; both the list and its entries may be null.
 */
data class ProductExtensionAttributes constructor(
    @JsonName(name = "custom_attributes") val customAttributes: List<CustomOption?>?
)

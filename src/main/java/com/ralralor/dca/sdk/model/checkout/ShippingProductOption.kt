/*
 * Wraps the extension attributes of a shipped item's product option.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class ShippingProductOption(
    @Json(name = "extension_attributes") val productExtensionAttributes: ProductExtensionAttributes?
)

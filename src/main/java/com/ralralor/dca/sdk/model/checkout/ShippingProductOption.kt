package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Holds only the extension attributes, which may be null.
 */
data class ShippingProductOption(
    @e_2(name = "extension_attributes") val productExtensionAttributes: ProductExtensionAttributes?
)

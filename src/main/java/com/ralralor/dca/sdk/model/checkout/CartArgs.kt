package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as FieldName

/**
 * Wrapper holding the cart under the "cart" field name.
 */
data class CartArgs(
        @FieldName(name = "cart") val cart: Cart?
)

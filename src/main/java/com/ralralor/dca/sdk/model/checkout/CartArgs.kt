package com.ralralor.dca.sdk.model.checkout

import app.reflect.FieldName

/**
 * Wrapper holding the cart under the "cart" field name.
 */
data class CartArgs(
        @FieldName(name = "cart") val cart: Cart?
)

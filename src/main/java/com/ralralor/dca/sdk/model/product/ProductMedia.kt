package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Both type and url are nullable and may be absent.
 */
data class ProductMedia(@e_2(name = "type") val type: String?, @e_2(name = "url") val url: String?)

/*
 * Holds a media entry's type and URL from JSON; either may be null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class ProductMedia(@Json(name = "type") val type: String?, @Json(name = "url") val url: String?)

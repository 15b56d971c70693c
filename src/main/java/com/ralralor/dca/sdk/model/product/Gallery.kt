/*
 * Groups product media into a list per JSON key (pdp, plp, cart, images), and any of these lists
 * may be null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Gallery(
    @Json(name = "pdp") val pdp: List<GalleryItem>?,
    @Json(name = "plp") val plp: List<GalleryItem>?,
    @Json(name = "cart") val cart: List<GalleryItem>?,
    @Json(name = "images") val images: List<GalleryItem>?,
)

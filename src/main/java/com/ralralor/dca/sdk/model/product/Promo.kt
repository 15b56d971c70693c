/*
 * Models a promotional banner read from JSON by Moshi, with each key bound through @Json to a
 * property of the same name.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

/**
 * All nine fields are nullable strings, including the color and URLs, so callers must check each
 * one before use.
 */
data class Promo(
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "actionUrl") val actionUrl: String?,
    @Json(name = "actionTitle") val actionTitle: String?,
    @Json(name = "promoType") val promoType: String?,
    @Json(name = "promoCode") val promoCode: String?,
    @Json(name = "color") val color: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "description") val description: String?
)

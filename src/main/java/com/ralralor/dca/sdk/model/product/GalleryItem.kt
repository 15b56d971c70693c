/*
 * One media entry decoded by Moshi, holding URLs, id, position, label and type, plus video fields;
 * every value, position included, is a nullable String, so callers must parse it before numeric
 * ordering.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class GalleryItem(
    @Json(name = "original") val original: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "position") val position: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "video_url") val videoUrl: String?,
    @Json(name = "video_title") val videoTitle: String?,
    @Json(name = "video_description") val videoDescription: String?,
    @Json(name = "video_provider") val videoProvider: String?,
    @Json(name = "url") val url: String?
)

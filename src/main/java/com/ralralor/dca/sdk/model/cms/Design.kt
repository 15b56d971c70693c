/*
 * Moshi binds each JSON key of a theme to the nullable property of the same name. Color values,
 * background choices and image URLs stay raw strings, and isDefault stays a nullable Boolean.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

/**
 * Nothing here parses or checks the color strings, so callers must handle null or malformed
 * values. A missing isDefault reads as null, not false.
 */
data class Design(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "primaryColor")
    val primaryColor: String?,

    @Json(name = "secondaryColor")
    val secondaryColor: String?,

    @Json(name = "mainButtonColor")
    val mainButtonColor: String?,

    @Json(name = "subButtonBackgroundColor")
    val subButtonBackgroundColor: String?,

    @Json(name = "pagingComponentColor")
    val pagingComponentColor: String?,

    @Json(name = "buttonTextColor")
    val buttonTextColor: String?,

    @Json(name = "errorStateColor")
    val errorStateColor: String?,

    @Json(name = "isDefault")
    val isDefault: Boolean?,

    @Json(name = "background")
    val background: String?,

    @Json(name = "backgroundImageUrl")
    val backgroundImageUrl: String?,

    @Json(name = "backgroundColor")
    val backgroundColor: String?,

    @Json(name = "renderedImageUrl")
    val renderedImageUrl: String?,

    @Json(name = "thumbnailImageUrl")
    val thumbnailImageUrl: String?
)

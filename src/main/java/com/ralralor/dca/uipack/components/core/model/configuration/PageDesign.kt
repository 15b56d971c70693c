/*
 * Moshi model of a page's styling, reached through CmsConfigModal.pageDesign, with colors, a
 * background value and image URLs each read from the JSON key of the same name. Every property is
 * a nullable string except background, the only one declared non-null.
 */
package com.ralralor.dca.uipack.components.core.model.configuration

import com.squareup.moshi.Json

data class PageDesign(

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

    @Json(name = "background")
    val background: String,

    @Json(name = "backgroundImageUrl")
    val backgroundImageUrl: String?,

    @Json(name = "renderedImageUrl")
    val renderedImageUrl: String?,

    @Json(name = "backgroundColor")
    val backgroundColor: String?,

    @Json(name = "thumbnailImageUrl")
    val thumbnailImageUrl: String?

)

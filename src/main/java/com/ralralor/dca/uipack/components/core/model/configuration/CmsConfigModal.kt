/*
 * Moshi model of one CMS page configuration, each property read from the JSON key of the same
 * name. Only page and showBrandList are non-null; brandList holds BrandItem entries and pageDesign
 * the page's styling.
 */
package com.ralralor.dca.uipack.components.core.model.configuration

import com.squareup.moshi.Json
import app.dca.model.BaseEntity

data class CmsConfigModal(
    @Json(name = "page")
    val page: String,

    @Json(name = "onboardingPageOrder")
    val onboardingPageOrder: Int?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "textAlignment")
    val textAlignment: String?,

    @Json(name = "showBrandList")
    val showBrandList: Boolean,

    @Json(name = "brandList")
    val brandList: List<BrandItem>?,

    @Json(name = "pageDesign")
    val pageDesign: PageDesign?
) : BaseEntity()

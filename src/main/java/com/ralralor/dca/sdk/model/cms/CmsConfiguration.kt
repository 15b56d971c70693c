/*
 * Moshi model of one CMS configuration entry, scoped by website and store view ids, with page,
 * ordering, text, alignment, brand list and design. Every field is nullable, so absent JSON keys
 * leave it null.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

/**
 * These JSON keys are camelCase and match the property names, and showBrandList is kept apart from
 * brandList.
 */
data class CmsConfiguration(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "websiteId")
    val websiteId: Int?,
    @Json(name = "storeViewId")
    val storeViewId: Int?,
    @Json(name = "environment")
    val environment: String?,
    @Json(name = "page")
    val page: String?,
    @Json(name = "isActive")
    val isActive: Boolean?,
    @Json(name = "order")
    val order: Int?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "textAlignment")
    val textAlignment: String?,
    @Json(name = "showBrandList")
    val showBrandList: Boolean?,
    @Json(name = "brandList")
    val brandList: List<Brand>?,
    @Json(name = "design")
    val design: Design?,
)

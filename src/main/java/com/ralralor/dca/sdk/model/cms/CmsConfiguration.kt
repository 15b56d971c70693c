package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as JsonName

/**
 * Keys here are camelCase, unlike the snake_case keys in the checkout models. Every field is
 * nullable, including nested brandList and design, so callers must null-check each one.
 */
data class CmsConfiguration(
    @JsonName(name = "id")
    val id: Int?,
    @JsonName(name = "websiteId")
    val websiteId: Int?,
    @JsonName(name = "storeViewId")
    val storeViewId: Int?,
    @JsonName(name = "environment")
    val environment: String?,
    @JsonName(name = "page")
    val page: String?,
    @JsonName(name = "isActive")
    val isActive: Boolean?,
    @JsonName(name = "order")
    val order: Int?,
    @JsonName(name = "title")
    val title: String?,
    @JsonName(name = "description")
    val description: String?,
    @JsonName(name = "textAlignment")
    val textAlignment: String?,
    @JsonName(name = "showBrandList")
    val showBrandList: Boolean?,
    @JsonName(name = "brandList")
    val brandList: List<Brand>?,
    @JsonName(name = "design")
    val design: Design?,
)

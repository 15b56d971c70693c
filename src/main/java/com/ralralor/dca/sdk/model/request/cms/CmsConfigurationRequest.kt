package com.ralralor.dca.sdk.model.request.cms

import com.squareup.moshi.Json

/**
 * Request object for getting CMS configuration
 *
 * @property environment The environment to fetch configuration for
 * @property screenHeight Screen height
 * @property screenWidth Screen width
 * @property requireOnboarding Whether to require onboarding
 * @property onlyOnboarding Whether to fetch only onboarding
 */
data class CmsConfigurationRequest(
    @Json(name = "environment") val environment: String?,
    @Json(name = "screenHeight") val screenHeight: Int?,
    @Json(name = "screenWidth") val screenWidth: Int?,
    @Json(name = "requireOnboarding") val requireOnboarding: Boolean?,
    @Json(name = "onlyOnboarding") val onlyOnboarding: Boolean?
)

package com.ralralor.dca.sdk.model.request.cms

import com.squareup.moshi.Json as JsonName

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
    @JsonName(name = "environment") val environment: String?,
    @JsonName(name = "screenHeight") val screenHeight: Int?,
    @JsonName(name = "screenWidth") val screenWidth: Int?,
    @JsonName(name = "requireOnboarding") val requireOnboarding: Boolean?,
    @JsonName(name = "onlyOnboarding") val onlyOnboarding: Boolean?
)

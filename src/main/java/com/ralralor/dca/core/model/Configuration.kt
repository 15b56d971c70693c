package com.ralralor.dca.core.model

import com.squareup.moshi.Json as e_2

/**
 * isLandingPageEnabled is a nullable Boolean, so each use needs its own default for null.
 */
data class Configuration(
    @e_2(name = "currency") val currency: String?,
    @e_2(name = "store") var store: StoreConfig?,
    @e_2(name = "landing_page") var isLandingPageEnabled: Boolean?
)

/*
 * Groups the JSON configuration block; currency is fixed once built, store and landing-page flag
 * are reassignable.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class Configuration(
    @Json(name = "currency") val currency: String?,
    @Json(name = "store") var store: StoreConfig?,
    @Json(name = "landing_page") var isLandingPageEnabled: Boolean?
)

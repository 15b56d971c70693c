/*
 * Enumerates supported countries, each carrying its two-letter ISO country code.
 */
package com.ralralor.dca.core.model

enum class SupportedCountryCodes(val countryCode: String) {
    COUNTRY_CODE_SA("SA"),
    COUNTRY_CODE_AE("AE"),
    COUNTRY_CODE_US("US")
}

package utils

import com.ralralor.dca.core.model.SupportedCountryCodes

/** Each country the app supports has a customer hotline; the match ignores case. */
fun hasCustomerHotline(country: String?): Boolean =
    SupportedCountryCodes.entries.any { it.countryCode.equals(country, ignoreCase = true) }

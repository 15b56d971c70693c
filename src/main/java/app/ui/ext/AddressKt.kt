package app.ui.ext

import android.location.Address

/**
 * Checks that both countryCode and adminArea are present.
 */
fun Address.hasCountryAndAdminArea(): Boolean {
    // Null and empty both count as missing, so blank codes fail the check.
    return !countryCode.isNullOrEmpty() && !adminArea.isNullOrEmpty()
}

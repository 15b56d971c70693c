/*
 * Moshi request body for a profile update, with every field nullable; Kotlin names differ from the
 * JSON keys, so cartPlate maps to license_plate and birthday maps to date_of_birth.
 */
package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.core.model.ComoCustomAttribute
import com.squareup.moshi.Json

data class UpdateProfileRequest(
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "license_plate") val cartPlate: String?,
    @Json(name = "date_of_birth") val birthday: String?,
    @Json(name = "consent_loyalty") val consentLoyalty: Boolean?,
    @Json(name = "como_custom_attributes") val comoCustomAttributes: ComoCustomAttribute?
)

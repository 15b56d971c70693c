package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.core.model.ComoCustomAttribute
import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable. cartPlate is keyed "license_plate" and birthday "date_of_birth", so
 * property names and keys differ.
 */
data class UpdateProfileRequest(
    @e_2(name = "firstname") val firstName: String?,
    @e_2(name = "lastname") val lastName: String?,
    @e_2(name = "email") val email: String?,
    @e_2(name = "gender") val gender: String?,
    @e_2(name = "license_plate") val cartPlate: String?,
    @e_2(name = "date_of_birth") val birthday: String?,
    @e_2(name = "consent_loyalty") val consentLoyalty: Boolean?,
    @e_2(name = "como_custom_attributes") val comoCustomAttributes: ComoCustomAttribute?
)

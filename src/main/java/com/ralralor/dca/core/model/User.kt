/*
 * Describes a user's profile, contact details, notification choices, phone verification state and
 * loyalty standing as read from JSON with Moshi. Each @Json name maps a snake_case key onto a
 * Kotlin property. Every property is nullable, so a null value in the JSON is accepted and callers
 * must null-check each field.
 */
package com.ralralor.dca.core.model

import com.ralralor.dca.core.model.loyalty.EarnMorePoints
import com.ralralor.dca.core.model.loyalty.LoyaltyProgram
import com.ralralor.dca.core.model.loyalty.PunchCard
import com.ralralor.dca.core.model.loyalty.Tier
import com.squareup.moshi.Json

/**
 * Only the var properties (email, phone, notification flags, verification flags, plate and loyalty
 * join and consent) can be reassigned after parsing. As a data class, equality and copy cover all
 * properties, and carPlate alone has a default of null.
 */
data class User(
    @Json(name = "id") val id: String?,
    @Json(name = "email") var email: String?,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "telephone") var phone: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "date_of_birth") val birthday: String?,
    @Json(name = "log_id") val otpLogId: String?,
    @Json(name = "addresses") val addresses: List<Address>?,
    @Json(name = "notification_sms") var notificationSms: Boolean?,
    @Json(name = "notification_push") var notificationPush: Boolean?,
    @Json(name = "notification_email") var notificationEmail: Boolean?,
    @Json(name = "phone_verified") var isPhoneVerified: Boolean?,
    @Json(name = "verified_without_otp") var verifiedWithoutOtp: Boolean?,
    @Json(name = "license_plate") var carPlate: String? = null,
    @Json(name = "join_loyalty") var joinLoyalty: Boolean?,
    @Json(name = "consent_loyalty") var consentLoyalty: Boolean?,
    @Json(name = "otp_verification_expiry") val otpExpiry: Int?,
    @Json(name = "loyalty_points") val loyaltyPoints: Double?,
    @Json(name = "tier_points") val tierPoints: Double?,
    @Json(name = "tier") val tier: Tier?,
    @Json(name = "punch_card") val punchCard: List<PunchCard>?,
    @Json(name = "earn_more_points") val earnMorePoints: List<EarnMorePoints>?,
    @Json(name = "como_custom_attributes") val comoCustomAttributes: ComoCustomAttribute?,
    @Json(name = "loyalty") val loyalty: LoyaltyProgram?,
    @Json(name = "missing_informations") val missingInformations: List<String>?
)

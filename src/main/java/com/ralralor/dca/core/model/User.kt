package com.ralralor.dca.core.model

import com.ralralor.dca.core.model.loyalty.EarnMorePoints
import com.ralralor.dca.core.model.loyalty.LoyaltyProgram
import com.ralralor.dca.core.model.loyalty.PunchCard
import com.ralralor.dca.core.model.loyalty.Tier
import com.squareup.moshi.Json as e_2

/**
 * Only carPlate has a default, so every other argument must be passed, even as null. Equality,
 * hashCode and copy cover every property, including the var ones, so changing email, phone or a
 * flag on an instance already used as a set element or map key leaves it filed under its old hash.
 */
data class User(
    @e_2(name = "id") val id: String?,
    @e_2(name = "email") var email: String?,
    @e_2(name = "firstname") val firstName: String?,
    @e_2(name = "lastname") val lastName: String?,
    @e_2(name = "telephone") var phone: String?,
    @e_2(name = "gender") val gender: String?,
    @e_2(name = "date_of_birth") val birthday: String?,
    @e_2(name = "log_id") val otpLogId: String?,
    @e_2(name = "addresses") val addresses: List<Address>?,
    @e_2(name = "notification_sms") var notificationSms: Boolean?,
    @e_2(name = "notification_push") var notificationPush: Boolean?,
    @e_2(name = "notification_email") var notificationEmail: Boolean?,
    @e_2(name = "phone_verified") var isPhoneVerified: Boolean?,
    @e_2(name = "verified_without_otp") var verifiedWithoutOtp: Boolean?,
    @e_2(name = "license_plate") var carPlate: String? = null,
    @e_2(name = "join_loyalty") var joinLoyalty: Boolean?,
    @e_2(name = "consent_loyalty") var consentLoyalty: Boolean?,
    @e_2(name = "otp_verification_expiry") val otpExpiry: Int?,
    @e_2(name = "loyalty_points") val loyaltyPoints: Double?,
    @e_2(name = "tier_points") val tierPoints: Double?,
    @e_2(name = "tier") val tier: Tier?,
    @e_2(name = "punch_card") val punchCard: List<PunchCard>?,
    @e_2(name = "earn_more_points") val earnMorePoints: List<EarnMorePoints>?,
    @e_2(name = "como_custom_attributes") val comoCustomAttributes: ComoCustomAttribute?,
    @e_2(name = "loyalty") val loyalty: LoyaltyProgram?,
    @e_2(name = "missing_informations") val missingInformations: List<String>?
)

package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains registration data.
 *
 * @property firstName User first name, optional
 * @property lastName User last name, optional
 * @property email User email, optional
 * @property password User pass, optional
 * @property phone User phone number, optional
 * @property socialMediaInfo Social account info, optional
 * @property notificationSms Sms notification flag, optional
 * @property notificationPush Push notification flag, optional
 * @property notificationEmail Email notification flag, optional
 * @property subscribeToNewsletter Subscribe to newsletter flag, optional
 * @property joinLoyalty Join loyalty flag, optional
 * @property consentLoyalty Consent loyalty flag, optional
 */
data class RegisterRequest(
    @Json(name = "firstname")
    val firstName: String?,
    @Json(name = "lastname")
    val lastName: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "password")
    val password: String?,
    @Json(name = "telephone")
    val phone: String?,
    @Json(name = "socialMediaInfo")
    val socialMediaInfo: SocialMediaInfo?,
    @Json(name = "notification_sms")
    var notificationSms: Boolean?,
    @Json(name = "notification_push")
    var notificationPush: Boolean?,
    @Json(name = "notification_email")
    var notificationEmail: Boolean?,
    @Json(name = "subscribe_to_newsletter")
    var subscribeToNewsletter: Boolean?,
    @Json(name = "join_loyalty")
    var joinLoyalty: Boolean?,
    @Json(name = "consent_loyalty")
    var consentLoyalty: Boolean?
)

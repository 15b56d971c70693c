package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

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
    @JsonName(name = "firstname")
    val firstName: String?,
    @JsonName(name = "lastname")
    val lastName: String?,
    @JsonName(name = "email")
    val email: String?,
    @JsonName(name = "password")
    val password: String?,
    @JsonName(name = "telephone")
    val phone: String?,
    @JsonName(name = "socialMediaInfo")
    val socialMediaInfo: SocialMediaInfo?,
    @JsonName(name = "notification_sms")
    var notificationSms: Boolean?,
    @JsonName(name = "notification_push")
    var notificationPush: Boolean?,
    @JsonName(name = "notification_email")
    var notificationEmail: Boolean?,
    @JsonName(name = "subscribe_to_newsletter")
    var subscribeToNewsletter: Boolean?,
    @JsonName(name = "join_loyalty")
    var joinLoyalty: Boolean?,
    @JsonName(name = "consent_loyalty")
    var consentLoyalty: Boolean?
)

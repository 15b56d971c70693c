package com.ralralor.dca.sdk.model.account.notification

import com.squareup.moshi.Json

/**
 * An object to store a users notification preferences
 */
data class NotificationPreferences(
    @Json(name = "notification_sms")
    val smsPreferences: Boolean?,

    @Json(name = "notification_push")
    val pushPreferences: Boolean?,

    @Json(name = "notification_email")
    val emailPreferences: Boolean?
    )

package com.ralralor.dca.sdk.model.account.notification

import com.squareup.moshi.Json as ProductManager

/**
 * An object to store a users notification preferences
 */
data class NotificationPreferences(
    @ProductManager(name = "notification_sms")
    val smsPreferences: Boolean?,

    @ProductManager(name = "notification_push")
    val pushPreferences: Boolean?,

    @ProductManager(name = "notification_email")
    val emailPreferences: Boolean?
    )

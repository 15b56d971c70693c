package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * The name "isActive" is camelCase, unlike the snake_case names used elsewhere.
 */
data class NotificationStatusRequest(
    @e_2(name = "isActive")
    val isActive: Boolean
)

/*
 * Carries one required flag, sent under the camel-case JSON key isActive.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class NotificationStatusRequest(
    @Json(name = "isActive")
    val isActive: Boolean
)

/*
 * Holds a nullable membership flag and the Auth that Moshi reads from the JSON key customerData.
 */
package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json
import com.ralralor.dca.core.model.Auth

data class VerifyLoyalty(
    @Json(name = "isDCAMember")
    val isDcaMember: Boolean?,
    @Json(name = "customerData")
    val auth: Auth?
)

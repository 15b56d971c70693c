package com.ralralor.dca.sdk.model.account.loyalty

import com.squareup.moshi.Json as ProductManager
import com.ralralor.dca.core.model.Auth

/**
 * The JSON field customerData is read into auth; both fields may be null.
 */
data class VerifyLoyalty(
    @ProductManager(name = "isDCAMember")
    val isDcaMember: Boolean?,
    @ProductManager(name = "customerData")
    val auth: Auth?
)

/*
 * Models the sign-in response from JSON; the "customer" key fills user and "ws" fills
 * socketConfiguration, and all fields but configuration can be reassigned after parsing.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class Auth(
    @Json(name = "token") var token: String?,
    @Json(name = "isUserLoggedIn") var isLoggedIn: Boolean?,
    @Json(name = "isUserLoggedInToLoyalty") var isLoggedInToLoyalty: Boolean?,
    @Json(name = "customer") var user: User?,
    @Json(name = "configuration") val configuration: Configuration?,
    @Json(name = "loginType") var loginType: String?,
    @Json(name = "ws") var socketConfiguration: SocketConfiguration?
)

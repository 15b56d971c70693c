package com.ralralor.dca.core.model

import com.squareup.moshi.Json as e_2

/**
 * Every field except configuration is var, so a held instance can change after it is built.
 */
data class Auth(
    @e_2(name = "token") var token: String?,
    @e_2(name = "isUserLoggedIn") var isLoggedIn: Boolean?,
    @e_2(name = "isUserLoggedInToLoyalty") var isLoggedInToLoyalty: Boolean?,
    @e_2(name = "customer") var user: User?,
    @e_2(name = "configuration") val configuration: Configuration?,
    @e_2(name = "loginType") var loginType: String?,
    @e_2(name = "ws") var socketConfiguration: SocketConfiguration?
)

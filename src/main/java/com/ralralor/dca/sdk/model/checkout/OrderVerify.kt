package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * This is a plain class, not a data class, so equality is by identity, not by field values.
 */
class OrderVerify (
    @e_2(name = "status")
    val status:Boolean?,
    @e_2(name = "message")
    val message:String?
)

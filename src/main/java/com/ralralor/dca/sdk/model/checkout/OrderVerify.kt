/*
 * Moshi model holding a nullable status flag and message; as a plain class, instances compare by
 * identity.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

class OrderVerify (
    @Json(name = "status")
    val status:Boolean?,
    @Json(name = "message")
    val message:String?
)

/*
 * Turns the use of store credit on or off, and the flag is required.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class SetStoreCreditRequest(
  @Json(name = "useStoreCredit")
  val useStoreCredit: Boolean,
)

package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Both fields are nullable, so either may be left out when constructing.
 */
data class TrackOrderRequest(
  @e_2(name = "order_id")
  val orderId: String?,
  @e_2(name = "telephone")
  val phoneNumber: String?
)

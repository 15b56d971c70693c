/*
 * Moshi request body pairing an order id with a telephone, both nullable.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class TrackOrderRequest(
  @Json(name = "order_id")
  val orderId: String?,
  @Json(name = "telephone")
  val phoneNumber: String?
)

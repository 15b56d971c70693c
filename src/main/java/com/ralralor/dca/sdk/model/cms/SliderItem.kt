/*
 * One slider entry: two caption strings and an image value, all nullable.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class SliderItem(
  @Json(name = "caption1")
  val caption1: String?,

  @Json(name = "caption2")
  val caption2: String?,

  @Json(name = "image")
  val image: String?,
)

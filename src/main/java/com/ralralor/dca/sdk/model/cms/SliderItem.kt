package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as ApiName

/**
 * All fields are nullable; a slide may arrive with no captions or no image.
 */
data class SliderItem(
  @ApiName(name = "caption1")
  val caption1: String?,

  @ApiName(name = "caption2")
  val caption2: String?,

  @ApiName(name = "image")
  val image: String?,
)

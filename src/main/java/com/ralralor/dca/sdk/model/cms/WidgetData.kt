package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as ApiName

/**
 * The items wrapper shared by Slider and HeroBanner. Null items is distinct from an empty list.
 */
data class WidgetData<T>(
  @ApiName(name = "items")
  val items: List<T>?,
)

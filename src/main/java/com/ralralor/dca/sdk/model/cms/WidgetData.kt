/*
 * Generic wrapper for a widget payload's nullable "items" list of type T.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class WidgetData<T>(
  @Json(name = "items")
  val items: List<T>?,
)

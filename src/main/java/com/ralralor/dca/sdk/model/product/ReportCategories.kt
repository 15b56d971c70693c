/*
 * Wraps the "top" and "bottom" JSON objects as ReportCategory values.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class ReportCategories(
	@Json(name = "top")
	val topCategories: ReportCategory?,
	@Json(name = "bottom")
	val bottomCategories: ReportCategory?,
)

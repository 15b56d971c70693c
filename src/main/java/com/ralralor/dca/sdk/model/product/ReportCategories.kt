package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as JsonName

/**
 * The JSON keys are "top" and "bottom", whatever the property names are.
 */
data class ReportCategories(
	@JsonName(name = "top")
	val topCategories: ReportCategory?,
	@JsonName(name = "bottom")
	val bottomCategories: ReportCategory?,
)

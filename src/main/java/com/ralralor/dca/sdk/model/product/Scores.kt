package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as JsonName

/**
 * This is a plain class, so equality is by identity and there is no copy.
 */
class Scores(
	@JsonName(name = "score_value")
	val scoreValue: Double?,
	@JsonName(name = "score_type")
	val scoreType: String?,
)

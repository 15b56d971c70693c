/*
 * Holds one typed score from a review's "scores" array.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

class Scores(
	@Json(name = "score_value")
	val scoreValue: Double?,
	@Json(name = "score_type")
	val scoreType: String?,
)

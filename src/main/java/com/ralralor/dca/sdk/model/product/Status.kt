/*
 * Moshi model of a status made of a code and its text, both nullable.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Status(

    @Json(name = "code")
	val code: String?,

    @Json(name = "text")
	val text: String?
)

package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * code is held as a String, not a number; both fields may be null.
 */
data class Status(

    @e_2(name = "code")
	val code: String?,

    @e_2(name = "text")
	val text: String?
)

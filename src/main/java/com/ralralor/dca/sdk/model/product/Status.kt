package com.ralralor.dca.sdk.model.product

import app.reflect.e_2

/**
 * code is held as a String, not a number; both fields may be null.
 */
data class Status(

    @e_2(name = "code")
	val code: String?,

    @e_2(name = "text")
	val text: String?
)

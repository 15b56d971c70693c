/*
 * Moshi maps the JSON "success" flag into the nullable isSucceed property.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class Success(
    @Json(name = "success")
    val isSucceed: Boolean?
)

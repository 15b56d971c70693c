/*
 * One brand entry for Moshi; its nullable logo maps the JSON key "logo".
 */
package com.ralralor.dca.uipack.components.core.model.configuration

import com.squareup.moshi.Json

data class BrandItem(
    @Json(name = "logo")
    val logo: String?,

    )

/*
 * Pairs a program value with its identifier, both nullable, read from JSON.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

data class LoyaltyProgram (
    @param:Json(name = "program")
    val program: String?,
    @param:Json(name = "identifier")
    val identifier: String?,)

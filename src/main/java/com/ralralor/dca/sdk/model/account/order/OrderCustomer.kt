/*
 * Maps an order's customer JSON object through Moshi, and every field is nullable, so each one may
 * come back null.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderCustomer(
    @Json(name = "id") val id: Long?,
    @Json(name = "group_id") val groupId: Long?,
    @Json(name = "email") val email: String?,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "is_quest") val isQuest: Boolean?
)

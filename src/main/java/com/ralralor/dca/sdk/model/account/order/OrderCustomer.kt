package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so callers must handle any missing value.
 */
data class OrderCustomer(
    @e_2(name = "id") val id: Long?,
    @e_2(name = "group_id") val groupId: Long?,
    @e_2(name = "email") val email: String?,
    @e_2(name = "firstname") val firstName: String?,
    @e_2(name = "lastname") val lastName: String?,
    @e_2(name = "is_quest") val isQuest: Boolean?
)

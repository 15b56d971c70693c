package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as e_2

/**
 * A status that matches none of the four OrderStatus codes makes every check below return false.
 */
data class OrderHistory(
    @e_2(name = "title") val title: String?,
    @e_2(name = "created_at") val createdAt: String?,
    @e_2(name = "note") val note: String?,
    @e_2(name = "status") val status: String?,
    @e_2(name = "code") val code: String?,
    @e_2(name = "customerFacingStatus") val customerFacingStatus: String?,
    @e_2(name = "customerFacingNote") val customerFacingNote: String,
    @e_2(name = "isUpdateNeeded") val isUpdateNeeded: Boolean?,
    @e_2(name = "nextUpdate") val nextUpdate: String?,
){
    /**
     * Each check compares status with one OrderStatus code, so a null status makes all four return
     * false.
     */
    val isCurrent: Boolean get() {
        return status != null && status == OrderStatus.CURRENT.code
    }
    val isDone: Boolean get() {
        return status != null && status == OrderStatus.DONE.code
    }
    val isFailed: Boolean get() {
        return status != null && status == OrderStatus.FAILED.code
    }
    val isWaiting: Boolean get() {
        return status != null && status == OrderStatus.WAITING.code
    }
}

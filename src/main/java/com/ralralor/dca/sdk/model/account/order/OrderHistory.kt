/*
 * Holds one entry of an order's history as Moshi reads it from JSON, and sorts it by comparing its
 * raw status string with the codes of OrderStatus.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderHistory(
    @Json(name = "title") val title: String?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "note") val note: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "customerFacingStatus") val customerFacingStatus: String?,
    @Json(name = "customerFacingNote") val customerFacingNote: String?,
    @Json(name = "isUpdateNeeded") val isUpdateNeeded: Boolean?,
    @Json(name = "nextUpdate") val nextUpdate: String?,
){
    /**
     * Each flag below is true only when status is non-null and equal to that OrderStatus
     * constant's code, so a null status makes all four false.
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

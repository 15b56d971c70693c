/*
 * Holds guest contact details and delivery preferences; date defaults to the epoch milliseconds at
 * construction time.
 */
package com.ralralor.dca.sdk.model.checkout

data class GuestInformation(
    val name: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val email: String?,
    val note: String?,
    var plateNumber: String?,
    val needCutlery: Boolean?,
    val contactlessDelivery: Boolean?,
    val date: Long = System.currentTimeMillis()
)

package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Shares the threeDSecure and htmlPage keys with PlaceOrderData.
 */
data class PlaceOrder(
    @e_2(name = "order_id") val orderId: String?,
    @e_2(name = "isRegistered") val isRegistered: Boolean?,
    @e_2(name = "otp_log_id") val otpLogId : String?,
    @e_2(name = "otp_verification_expiry") val otpVerificationExpiry : Int?,
    @e_2(name = "otp_verification_required") val verificationIsRequired : Boolean?,
    @e_2(name = "increment_id") val incrementId : String?,
    @e_2(name = "payfort_param") val payfortParam : PayfortParam?,
    @e_2(name = "replace_and_redirect") val replaceAndRedirect : String?,
    @e_2(name = "threeDSecure") val isThreeDSecure : Boolean?,
    @e_2(name = "htmlPage") val htmlPage : String?,
    @e_2(name = "success") val isSuccess : Boolean?
) {
    // Strips backslash escape sequences from the HTML page; a null page becomes "null"
    val redirectCleanHtmlPage: String
        get() {
            val htmlPageCopy: String = htmlPage.toString()
            // Each backslash pair is removed whole, not unescaped: \n vanishes rather than
            // becoming a newline, and \" loses its quote.
            return htmlPageCopy.replace("\\\\[ntrbfv'\"\\\\]".toRegex(), "")
        }
}

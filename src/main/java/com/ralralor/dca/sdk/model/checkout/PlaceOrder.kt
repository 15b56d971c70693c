/*
 * Models the place-order response: order identifiers, OTP verification state, gateway parameters
 * and an optional 3-D Secure HTML page that redirectCleanHtmlPage returns without backslash escape
 * sequences.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

// Matches a backslash followed by an escape character
private const val ESCAPE_CHARACTERS_PATTERN = "\\\\[ntrbfv'\"\\\\]"

data class PlaceOrder(
    @Json(name = "order_id") val orderId: String?,
    @Json(name = "isRegistered") val isRegistered: Boolean?,
    @Json(name = "otp_log_id") val otpLogId : String?,
    @Json(name = "otp_verification_expiry") val otpVerificationExpiry : Int?,
    @Json(name = "otp_verification_required") val verificationIsRequired : Boolean?,
    @Json(name = "increment_id") val incrementId : String?,
    @Json(name = "payfort_param") val payfortParam : PayfortParam?,
    @Json(name = "replace_and_redirect") val replaceAndRedirect : String?,
    @Json(name = "threeDSecure") val isThreeDSecure : Boolean?,
    @Json(name = "htmlPage") val htmlPage : String?,
    @Json(name = "success") val isSuccess : Boolean?
) {
    // Strips backslash escape sequences from the HTML page; a null page becomes "null"
    val redirectCleanHtmlPage: String
        get() {
            val htmlPageCopy: String = htmlPage.toString()
            // Both the backslash and the escaped character are dropped, so <a href=\"u\"> becomes
            // <a href=u>; the regex is rebuilt on each access.
            return htmlPageCopy.replace(ESCAPE_CHARACTERS_PATTERN.toRegex(), "")
        }
}

/*
 * Models one discount or reward from the checkout JSON, keyed by Moshi names, and adds an applied
 * flag and start and end dates derived while the object is built.
 */
package com.ralralor.dca.sdk.model.checkout

import app.commerce.parseGmtDate
import com.squareup.moshi.Json

data class DiscountAndReward(
    @Json(name = "key")
    val key: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "status")
    val status: String?,

    @Json(name = "image")
    val image: String?,

    @Json(name = "validFrom")
    val validFrom: String?,

    @Json(name = "validUntil")
    val validUntil: String?,

    @Json(name = "redeemable")
    val redeemable: Boolean?,

    @Json(name = "templateKey")
    val templateKey: String?,

    @Json(name = "nonRedeemableCause")
    val nonRedeemableCause: Redeemable?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "category")
    val category: String?,
    val couponCode: String? = null,
    val isPromotion: Boolean? = false
)
{
    /**
     * Declared in the body, so the data class equals, hashCode and copy ignore it.
     */
    var isApplied: Boolean? = null

    /**
     * Computed once from validFrom when the object is constructed.
     */
    val startDate = validFrom.parseGmtDate()

    val endDate = validUntil.parseGmtDate()
}

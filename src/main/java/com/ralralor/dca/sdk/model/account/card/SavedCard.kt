/*
 * Describes one saved card as Moshi reads it from JSON, with each @Json name mapping a snake_case
 * key onto a property.
 */
package com.ralralor.dca.sdk.model.account.card

import com.squareup.moshi.Json

/**
 * Only cardType is non-null, so Moshi's Kotlin adapters fail on a reply without card_type, while
 * any other key may be absent and becomes null.
 */
data class SavedCard(
    @Json(name = "card_type") val cardType: String,
    @Json(name = "public_hash") val publicHash: String?,
    @Json(name = "payment_method_code") val paymentMethodCode: String?,
    @Json(name = "masked_cc") val maskedCc: Int?,
    @Json(name = "expiration_date") val expirationDate: String?,
    @Json(name = "bank_name") val bankName: String?,
    @Json(name = "bank_country") val bankCountry: String?,
    @Json(name = "bin") val bin: String?,
    @Json(name = "requires_cvv") val requiresCvv: Boolean?,
    @Json(name = "requires_3ds") val requires3ds: Boolean?,
    @Json(name = "cart_holder_name") val cartHolderName: String?,
    @Json(name = "is_default") val isDefault: Boolean?
)

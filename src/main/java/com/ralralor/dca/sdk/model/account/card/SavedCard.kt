package com.ralralor.dca.sdk.model.account.card

import com.squareup.moshi.Json as e_2

/**
 * cardType is the only non-nullable property; every other field may be null, so callers must
 * handle each one being absent.
 */
data class SavedCard(
    @e_2(name = "card_type") val cardType: String,
    @e_2(name = "public_hash") val publicHash: String?,
    @e_2(name = "payment_method_code") val paymentMethodCode: String?,
    @e_2(name = "masked_cc") val maskedCc: Int?,
    @e_2(name = "expiration_date") val expirationDate: String?,
    @e_2(name = "bank_name") val bankName: String?,
    @e_2(name = "bank_country") val bankCountry: String?,
    @e_2(name = "bin") val bin: String?,
    @e_2(name = "requires_cvv") val requiresCvv: Boolean?,
    @e_2(name = "requires_3ds") val requires3ds: Boolean?,
    @e_2(name = "cart_holder_name") val cartHolderName: String?,
    @e_2(name = "is_default") val isDefault: Boolean?
)

package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so any may be absent and code reading a Promo must handle null.
 */
data class Promo(
    @e_2(name = "title") val title: String?,
    @e_2(name = "subtitle") val subtitle: String?,
    @e_2(name = "actionUrl") val actionUrl: String?,
    @e_2(name = "actionTitle") val actionTitle: String?,
    @e_2(name = "promoType") val promoType: String?,
    @e_2(name = "promoCode") val promoCode: String?,
    @e_2(name = "color") val color: String?,
    @e_2(name = "imageUrl") val imageUrl: String?,
    @e_2(name = "description") val description: String?
)

package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName

/**
 * The property cancelled binds the key "canceled"; keep the annotation's spelling when renaming.
 */
data class OrderQty(
    @FieldName(name = "canceled") val cancelled: Int?,
    @FieldName(name = "invoiced") val invoiced: Int?,
    @FieldName(name = "ordered") val ordered: Int?,
    @FieldName(name = "refunded") val refunded: Int?,
    @FieldName(name = "shipped") val shipped: Int?
)

package com.ralralor.dca.sdk.feature.checkout.promotions

import commerce.getPollDelayMillis
import app.delivery.UpdateItemEntity

internal object QuantityLongMapper : (UpdateItemEntity?) -> Long? {
    override fun invoke(entity: UpdateItemEntity?): Long? {
        // A null entity passes a null qty to getPollDelayMillis.
        return getPollDelayMillis(entity?.qty)
    }
}

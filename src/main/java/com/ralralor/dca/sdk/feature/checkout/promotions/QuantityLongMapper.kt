/*
 * Maps an update entity's qty through getPollDelayMillis; a null entity passes null into that
 * call.
 */
package com.ralralor.dca.sdk.feature.checkout.promotions

import app.commerce.getPollDelayMillis
import app.delivery.UpdateItemEntity

internal object QuantityLongMapper : (UpdateItemEntity?) -> Long? {
    override fun invoke(entity: UpdateItemEntity?): Long? {
        return entity?.qty.getPollDelayMillis()
    }
}

/*
 * Maps an item update to a Long by passing its qty, or null when the update is null, to
 * getPollDelayMillis.
 */
package com.ralralor.dca.sdk.feature.account.home

import app.commerce.getPollDelayMillis
import app.delivery.UpdateItemEntity

internal object QuantityToLongMapper : (UpdateItemEntity?) -> Long {
    override fun invoke(value: UpdateItemEntity?): Long {
        return value?.qty.getPollDelayMillis()
    }
}

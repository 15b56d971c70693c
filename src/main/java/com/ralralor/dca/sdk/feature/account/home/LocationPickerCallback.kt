/*
 * Lets a caller open a location picker for a delivery type and time.
 */
package com.ralralor.dca.sdk.feature.account.home

import java.util.Date

interface LocationPickerCallback {
    fun onOpenLocationPicker(
        deliveryType: String?, deliveryTime: Date?,
        actionTextViewVisibility: Boolean? = false,
    )
}

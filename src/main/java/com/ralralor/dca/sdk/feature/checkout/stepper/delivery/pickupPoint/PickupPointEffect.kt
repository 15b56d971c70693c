/*
 * Lists the one-off effects the pickup-point step sends to its screen. These are loading, no
 * effect, moving to the next step, flash messages, finishing the activity, analytics events,
 * bottom sheet and date picker visibility, errors and input changes.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import analytics.ecommerce2.EcommerceEvent
import app.ui.text.UiText
import com.ralralor.dca.core.model.DcaError

sealed class PickupPointEffect {
    data object Loading : PickupPointEffect()
    data object None : PickupPointEffect()
    data object NavigateToNextStep : PickupPointEffect()
    /**
     * A flash bar built without isSuccess carries false.
     */
    data class ShowFlashBar(val uiText: UiText, val isSuccess: Boolean = false) : PickupPointEffect()
    data object FinishActivity : PickupPointEffect()
    data class SendEecEvent(val event: EcommerceEvent) : PickupPointEffect()
    /**
     * title and desc default to empty, which suits hiding the sheet.
     */
    data class ShowQuickInfoBottomSheet(val visible: Boolean, val title: String = "", val desc: String = "") : PickupPointEffect()
    data class ShowDatePicker(val visible: Boolean) : PickupPointEffect()
    data class Error(val error: DcaError) : PickupPointEffect()
    data class InputChange(val inputChange: PickupPointInputChange) : PickupPointEffect()
}

/*
 * A closed set of effects the door-delivery step can emit: navigation, loading, bottom sheet,
 * flash bar, date picker, error and analytics events. Because the class is sealed, a when over it
 * can be exhaustive.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery

import analytics.ecommerce2.EcommerceEvent
import app.ui.text.UiText
import com.ralralor.dca.core.model.DcaError

sealed class DoorDeliveryEffect {
    data object None : DoorDeliveryEffect()
    data object Loading : DoorDeliveryEffect()
    data object FinishActivity : DoorDeliveryEffect()
    data object NavigateToNextStep : DoorDeliveryEffect()
    /**
     * Only visible is required, so hiding the sheet needs no text.
     */
    data class ShowQuickInfoBottomSheet(
        val visible: Boolean,
        val title: String = "",
        val desc: String = "",
    ) : DoorDeliveryEffect()

    /**
     * isSuccess defaults to false when not given.
     */
    data class ShowFlashBar(
        val uiText: UiText,
        val isSuccess: Boolean = false,
    ) : DoorDeliveryEffect()

    data class ShowDatePicker(val visible: Boolean) : DoorDeliveryEffect()
    data class Error(val error: DcaError) : DoorDeliveryEffect()
    data class SendEecEvent(val event: EcommerceEvent) : DoorDeliveryEffect()
}

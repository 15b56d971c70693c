package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

/**
 * A text input of the pickup-point step that changed, with its new value.
 */
sealed class PickupPointInputChange {
    data class CarPlateNumber(val value: String) : PickupPointInputChange()
    data class TableNumber(val value: String) : PickupPointInputChange()
    data class DeliveryInstructions(val value: String) : PickupPointInputChange()
}

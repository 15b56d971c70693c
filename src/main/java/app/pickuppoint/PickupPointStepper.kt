/*
 * Decides from the pickup-point stepper state whether its button is enabled.
 */
package app.pickuppoint

import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.PickupPointEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointUiState

fun StepperPickupPointUiState.buttonEnabled(): Boolean {
    // Example: not loading, plate field visible and plate empty gives false.
    return uiEvent !is PickupPointEffect.Loading && (carPlateNumber.isNotEmpty() || !isCarPlateInputVisible)
}

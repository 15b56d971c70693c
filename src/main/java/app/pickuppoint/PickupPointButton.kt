package app.pickuppoint

import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.PickupPointEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointUiState

/**
 * Enabled when each shown input (car plate for drive-through, table number in the restaurant) is
 * filled and uiEvent is not Loading.
 */
internal fun isButtonEnabled(uiState: StepperPickupPointUiState) =
    (!uiState.isCarPlateInputVisible || uiState.carPlateNumber.isNotEmpty()) &&
        (!uiState.isTableNumberInputVisible || uiState.tableNumber.isNotEmpty()) &&
        uiState.uiEvent !is PickupPointEffect.Loading

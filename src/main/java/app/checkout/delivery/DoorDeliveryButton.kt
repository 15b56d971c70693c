/*
 * Decides when the door-delivery button is enabled.
 */
package app.checkout.delivery

import app.address.add.isSaveButtonValid
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryUiState as DoorDeliveryUiState

/**
 * It is enabled only if the address form passes its save check and no Loading event is current.
 */
internal fun isButtonEnabled(uiState: DoorDeliveryUiState) =
    uiState.addAddressUiState.isSaveButtonValid() && uiState.uiEvent !is DoorDeliveryEffect.Loading

/*
 * Holds the immutable screen state for the door-delivery checkout step. It carries a pending
 * effect, type and time choices, address form state, and visibility flags for switches, the
 * quick-info sheet and date selection.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery

import app.address.add.AddAddressUiState
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import dateutils.toDeliveryDate
import com.ralralor.dca.core.model.Session
import java.util.Calendar
import java.util.Date

data class StepperDoorDeliveryUiState(
    val uiEvent: DoorDeliveryEffect = DoorDeliveryEffect.None,
    val deliveryTypes: List<ChooseTypeItem> = emptyList(),
    val deliveryTimes: List<ChooseTypeItem> = emptyList(),
    val addAddressUiState: AddAddressUiState = AddAddressUiState(),
    val switchSaveAddressVisible: Boolean = Session.isLoggedIn(),
    val switchMakeDefaultVisible: Boolean = Session.isLoggedIn(),
    val showQuickInformationBottomSheet: Boolean = false,
    val quickInfoTitle: String = "",
    val quickInfoDesc: String = "",
    val isDateTimeSelectionVisible: Boolean = false,
    val isDatePickerVisible: Boolean = false,
    val defaultDate: Date = Session.provideDeliveryInformation()?.deliveryDate ?: Calendar.getInstance().time.toDeliveryDate(),
)

/*
 * Holds an immutable snapshot of the pickup-point delivery step: the selectable delivery types and
 * times, text entered for car plate, table number and instructions, and flags deciding which
 * inputs, pickers, switches and the quick-info sheet appear.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint

import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import dateutils.toDeliveryDate
import com.ralralor.dca.core.model.Session
import java.util.Calendar
import java.util.Date

/**
 * The defaultDate default is evaluated whenever an instance is built without that argument, so
 * each such construction reads the Session again.
 */
data class StepperPickupPointUiState(
    val uiEvent: PickupPointEffect = PickupPointEffect.None,
    val deliveryTypes: List<ChooseTypeItem> = emptyList(),
    val deliveryTimes: List<ChooseTypeItem> = emptyList(),
    val carPlateNumber: String = "",
    val isCarPlateInputVisible: Boolean = false,
    val tableNumber: String = "",
    val isTableNumberInputVisible: Boolean = false,
    val deliveryInstructions: String = "",
    val isDateTimeSelectionVisible: Boolean = false,
    val isDatePickerVisible: Boolean = false,
    val showQuickInformationBottomSheet: Boolean = false,
    val quickInfoTitle: String = "",
    val quickInfoDesc: String = "",
    // Uses the session's delivery date, or derives one from the current time when there is none
    val defaultDate: Date = Session.provideDeliveryInformation()?.deliveryDate
        ?: Calendar.getInstance().time.toDeliveryDate(),
    val switchNeedCutleryVisible: Boolean = false,
    val switchContactlessDeliveryVisible: Boolean = false,
)

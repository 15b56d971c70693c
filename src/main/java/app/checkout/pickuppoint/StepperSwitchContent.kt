/*
 * Shows two switch rows for the pickup point checkout step, each tied to a flag in
 * StepperPickupPointViewModel. A row's checked value is read through a view model getter, and
 * changes go back through the matching setter. Each row's visibility comes from a flag in the
 * passed uiState. Tapping a row's trailing info icon dispatches a ShowQuickInfoBottomSheet effect,
 * with that row's label as title and a shared toggle description.
 */
package app.checkout.pickuppoint

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.PickupPointEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointUiState
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.pickupPoint.StepperPickupPointViewModel
import app.R
import app.switchrow.AppSwitchRowContent
import app.switchrow.SwitchSide
import app.R as UiPackR

@Composable
fun StepperSwitchContent(
    viewModel: StepperPickupPointViewModel,
    uiState: StepperPickupPointUiState
) {
    // The click lambdas run outside composition, so they use this captured context with getString
    // instead of stringResource.
    val context = LocalContext.current
    val modifierStepperButtons = Modifier.fillMaxWidth()
    // This cash-only row is shown or hidden by switchContactlessDeliveryVisible, and the second
    // row by switchNeedCutleryVisible.
    AppSwitchRowContent(
        modifier = modifierStepperButtons,
        checked = viewModel.getCashOnly(),
        onCheckedChange = { viewModel.setCashOnly(it) },
        text = stringResource(R.string.label_cash_only),
        leadingIcon = R.drawable.ic_payment_cash,
        trailingIcon = UiPackR.drawable.ic_info,
        visible = uiState.switchContactlessDeliveryVisible,
        onIconClick = { side ->

            when (side) {
                // Only the trailing icon reacts; a click on any other side falls to the empty else
                // branch.
                SwitchSide.TRAILING -> {
                    val title = context.getString(R.string.label_cash_only)
                    val description = context.getString(R.string.quick_info_content_toggle)
                    viewModel.dispatch(
                        PickupPointEffect.ShowQuickInfoBottomSheet(
                            visible = true,
                            title = title,
                            desc = description
                        )
                    )
                }
                else -> {}
            }
        }
    )
    // This row has the same shape as the one above but is bound to the editable flag, and its
    // sheet differs only in the title.
    AppSwitchRowContent(
        modifier = modifierStepperButtons,
        checked = viewModel.getEditable(),
        onCheckedChange = { viewModel.setEditable(it) },
        text = stringResource(R.string.label_editable_field),
        leadingIcon = R.drawable.ic_question_circle,
        trailingIcon = UiPackR.drawable.ic_info,
        visible = uiState.switchNeedCutleryVisible,
        onIconClick = { side ->

            when (side) {
                SwitchSide.TRAILING -> {
                    val title = context.getString(R.string.label_editable_field)
                    val description = context.getString(R.string.quick_info_content_toggle)
                    viewModel.dispatch(
                        PickupPointEffect.ShowQuickInfoBottomSheet(
                            visible = true,
                            title = title,
                            desc = description
                        )
                    )
                }
                else -> {}
            }
        }
    )
}

/*
 * Renders the door-delivery step's four switch rows. Each row reads its checked state from a view
 * model property and writes toggles straight back to that property. The first two rows appear only
 * when the UI state's visibility flags allow. The last two carry a trailing info icon whose click
 * sends a quick-info bottom-sheet effect to the view model.
 */
package checkout.delivery.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.resources2.ResourceIds
import app.switchrow.AppSwitchRowContent
import app.switchrow.SwitchSide
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.DoorDeliveryEffect
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryUiState
import com.ralralor.dca.sdk.feature.checkout.stepper.delivery.doorDelivery.StepperDoorDeliveryViewModel

@Composable
fun StepperSwitchContent(
    viewModel: StepperDoorDeliveryViewModel,
    uiState: StepperDoorDeliveryUiState
) {

    // The context is needed because the icon-click lambdas are not composable and cannot call
    // stringResource.
    val context = LocalContext.current

    // Toggles viewModel.useAccountDetails under the save-address label, and is hidden when
    // switchSaveAddressVisible is false.
    AppSwitchRowContent(
        modifier = Modifier.fillMaxWidth(),
        checked = viewModel.useAccountDetails,
        onCheckedChange = { viewModel.useAccountDetails = it },
        text = stringResource(ResourceIds.saveAddressLabel),
        leadingIcon = BadgeResources.addressIcon,
        visible = uiState.switchSaveAddressVisible,
    )

    // Toggles viewModel.isDefault, and is shown only when switchMakeDefaultVisible is true.
    AppSwitchRowContent(
        modifier = Modifier.fillMaxWidth(),
        checked = viewModel.isDefault,
        onCheckedChange = { viewModel.isDefault = it },
        text = stringResource(ResourceIds.makeDefaultLabel),
        leadingIcon = BadgeResources.addressIcon,
        visible = uiState.switchMakeDefaultVisible,
    )

    // Clicks on the leading side do nothing, and only the trailing info icon opens the sheet.
    AppSwitchRowContent(
        modifier = Modifier.fillMaxWidth(),
        checked = viewModel.couponApplied,
        onCheckedChange = { viewModel.couponApplied = it },
        onIconClick = { side ->
            if (side == SwitchSide.TRAILING) {
                // The sheet title repeats this row's label, while the description text is shared
                // with the leave-at-door row.
                val title = context.getString(ResourceIds.deliveryOptionLabel)
                val desc = context.getString(ResourceIds.quickInfoDescription)
                viewModel.sendEffect(
                    DoorDeliveryEffect.ShowQuickInfoBottomSheet(
                        title = title,
                        desc = desc,
                        visible = true
                    )
                )
            }
        },
        text = stringResource(ResourceIds.deliveryOptionLabel),
        leadingIcon = BadgeResources.deliveryIcon,
        trailingIcon = DrawableIds.info,
    )

    // Bound to viewModel.storeCreditUsed, and follows the same info-sheet pattern as the previous
    // row.
    AppSwitchRowContent(
        modifier = Modifier.fillMaxWidth(),
        checked = viewModel.storeCreditUsed,
        onCheckedChange = { viewModel.storeCreditUsed = it },
        onIconClick = { side ->
            if (side == SwitchSide.TRAILING) {
                // The title here is the leave-at-door label, so the two sheets differ only in
                // their title.
                val title = context.getString(ResourceIds.leaveAtDoorLabel)
                val desc = context.getString(ResourceIds.quickInfoDescription)
                viewModel.sendEffect(
                    DoorDeliveryEffect.ShowQuickInfoBottomSheet(
                        title = title,
                        desc = desc,
                        visible = true
                    )
                )
            }
        },
        text = stringResource(ResourceIds.leaveAtDoorLabel),
        leadingIcon = BadgeResources.doorIcon,
        trailingIcon = DrawableIds.info,
    )
}

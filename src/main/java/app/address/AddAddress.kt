/*
 * Renders a form for adding a delivery address: a map preview, optional address-name fields, city
 * and area side by side, then street, building and note inputs and a save button. The view keeps
 * no state of its own and only reads AddAddressUiState, so a field shows a new value only after
 * the caller passes back an updated state. Every user interaction becomes an AddressEvent sent
 * through the single uiActions callback. CityAreaRow and SaveButton are private pieces composed
 * only by AddAddressView.
 */
package app.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.address.add.AddAddressUiState
import app.checkout5.DeliveryLocation
import app.map.appLiteMapWithButton
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.button.DcaButtonDefaults as ButtonDefaults
import androidx.compose.material3.ButtonDefaults as MaterialButtonDefaults
import app.ui.button.DcaButton
import com.google.android.gms.maps.model.LatLng
import compose.input.AppDeliveryInfoInput
import androidx.compose.ui.graphics.Color

@Composable
fun AddAddressView(
    modifier: Modifier = Modifier,
    uiActions: (AddressEvent) -> Unit,
    state: AddAddressUiState,
    isSaveEnabled: Boolean = false,
    isSaveVisible: Boolean = true,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // When state.latLng is null the map is centred on 0,0, but the refine click still forwards
        // the null latLng inside DeliveryLocation, not that fallback point.
        appLiteMapWithButton(
            modifier = Modifier.padding(vertical = PaddingDp.size12),
            latLng = state.latLng ?: LatLng(0.0, 0.0),
            onRefineButtonClickListener = {
                uiActions(
                    AddressEvent.OnRefineMapClick(
                        DeliveryLocation(
                            latLng = state.latLng
                        )
                    )
                )
            }
        )
        Spacer(modifier = Modifier.height(PaddingDp.size10))
        // The two address-name flags are checked separately, so if both are true both fields
        // render, each followed by its own spacer.
        if (state.addressNameClickableInputVisibility) {
            // Read-only variant: with enabled false and an onValueChange that ignores input, the
            // only interaction is the clickable modifier sending OnAddressNameInputClick.
            AppDeliveryInfoInput(
                modifier = Modifier.fillMaxWidth()
                    .clickable {
                        uiActions(AddressEvent.OnAddressNameInputClick)
                    },
                value = state.addressName, onValueChange = { _, _ -> },
                label = stringResource(ResourceIds.resIdLowerL),
                enabled = false,
                startIcon = AddAddressSingletons.content
            )
            Spacer(modifier = Modifier.height(PaddingDp.size20))
        }
        if (state.addressNameInputVisibility) {
            AppDeliveryInfoInput(
                modifier = Modifier.fillMaxWidth(),
                value = state.addressName,
                onValueChange = { value, _ ->
                    uiActions(AddressEvent.OnAddressNameChange(value))
                },
                label = stringResource(ResourceIds.resIdLowerM)
            )
            Spacer(modifier = Modifier.height(PaddingDp.size20))
        }
        CityAreaRow(uiActions, state.city, state.area)
        Spacer(modifier = Modifier.height(PaddingDp.size20))
        // Street forwards the validity flag with the value, while the building and note fields
        // below drop it.
        AppDeliveryInfoInput(
            Modifier.fillMaxWidth(),
            Modifier,
            value = state.street,
            onValueChange = { value, isValid ->
                uiActions(AddressEvent.OnStreetChange(value, isValid))
            },
            label = stringResource(ResourceIds.resIdLowerR)
        )
        Spacer(modifier = Modifier.height(PaddingDp.size20))
        AppDeliveryInfoInput(
            Modifier.fillMaxWidth(),
            Modifier,
            value = state.buildingName,
            onValueChange = { value, _ ->
                uiActions(AddressEvent.OnBuildNameChange(value))
            },
            label = stringResource(ResourceIds.resIdLowerO)
        )
        Spacer(modifier = Modifier.height(PaddingDp.size20))
        AppDeliveryInfoInput(
            Modifier.fillMaxWidth(),
            Modifier,
            value = state.note,
            onValueChange = { value, _ ->
                uiActions(AddressEvent.OnDeliveryInstChange(value))
            },
            label = stringResource(ResourceIds.resIdLowerQ)
        )
        Spacer(modifier = Modifier.height(PaddingDp.size20))
        // isSaveEnabled defaults to false, so the button stays disabled unless the caller enables
        // it, and when isSaveVisible is false the button is gone but the spacer after it still
        // takes space.
        SaveButton(isEnabled = isSaveEnabled, isVisible = isSaveVisible) { uiActions(AddressEvent.OnSaveClick) }
        Spacer(modifier = Modifier.height(PaddingDp.size20))
    }
}

/**
 * City is given half the row width by fillMaxWidth(.5f), and area's fillMaxWidth(1f) then fills
 * the width left after the city field and spacer. Both forward the value and its validity flag to
 * their own events.
 */
@Composable
private fun CityAreaRow(uiActions: (AddressEvent) -> Unit, city: String, area: String) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppDeliveryInfoInput(
            modifier = Modifier.fillMaxWidth(.5f),
            value = city,
            onValueChange = { value, isv ->
                uiActions(AddressEvent.OnCityChange(value, isv))
            },
            label = stringResource(ResourceIds.resIdLowerP),
        )
        Spacer(modifier = Modifier.width(PaddingDp.size12))
        AppDeliveryInfoInput(
            modifier = Modifier.fillMaxWidth(1f),
            value = area,
            onValueChange = { value, isv ->
                uiActions(AddressEvent.OnAreaChange(value, isv))
            },
            label = stringResource(ResourceIds.resIdLowerN),
        )
    }
}


/**
 * Emits nothing when isVisible is false. Otherwise enabled, onClick and loading pass straight
 * through, the background is Color.Unspecified, and disabled text takes its colour from
 * ColorRes.d.
 */
@Composable
private fun SaveButton(
    isLoading: Boolean = false,
    isEnabled: Boolean,
    isVisible: Boolean,
    onClick: () -> Unit
) {
    if (isVisible) {
        DcaButton(
            text = stringResource(ResourceIds.resIdLowerU),
            modifier = Modifier
                .padding(vertical = PaddingDp.size4)
                .fillMaxWidth()
                .heightIn(min = SpacingDp.space52),
            enabled = isEnabled,
            onClick = onClick,
            loading = isLoading,
            elevation = MaterialButtonDefaults.buttonElevation(PaddingDp.size4),
            shapeRadius = SpacingDp.space12,
            colors = ButtonDefaults.createColor(
                backgroundPrimary = Color.Unspecified,
                textColorDisabled = colorResource(ColorRes.d)
            )
        )
    }
}

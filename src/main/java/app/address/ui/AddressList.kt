package app.address.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.sdk.feature.account.address.list.AddressListRoute
import com.ralralor.dca.uipack.components.list.vertical.address.DcaAddressList
import app.res.Dimens.PaddingDp
import app.res.Dimens.SpacingDp
import app.res.Dimens.FontSizes
import app.ui.button.AppButton
import app.ui.button.AppButtonDefaults
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText
import app.map.AppLiteMapWithButton
import app.resources2.BadgeResources
import app.resources2.ColorRes
import app.resources2.ResourceIds

/**
 * Lists the optional default address section, then one editable row per saved address, then the
 * add button.
 */
@Composable
fun AddressList(
    addresses: List<DcaAddressList.AddressItem> = emptyList(),
    defaultAddressLatLng: LatLng,
    defaultAddressName: String,
    defaultAddressLine: String,
    onActionClick: (AddressListRoute) -> Unit
) {
    LazyColumn {
        // The default address section is only shown when a default address name is set
        if(defaultAddressName.isNotEmpty()) {

            item {
                AddressListSingletons.instance.ItemContent()
            }
            item{
                // Both the map tap and location selection open the same id-less edit route as the
                // default row below; the picked location is not passed on.
                AppLiteMapWithButton(
                    modifier = Modifier.padding(
                        horizontal = PaddingDp.instance.mapPaddingHorizontal(),
                        vertical = PaddingDp.instance.mapPaddingVertical()
                    ),
                    latLng = defaultAddressLatLng,
                    onLocationSelected = {
                        onActionClick(AddressListRoute.EditAddress())
                    },
                    onClick = { onActionClick(
                       AddressListRoute.EditAddress()
                    ) }
                )
            }
            item {
                DefaultAddressItem(
                    name = defaultAddressName,
                    address = defaultAddressLine,
                    onClick = { onActionClick(
                        AddressListRoute.EditAddress()
                    )
                    }
                )
            }
        }
        // Without keys, rows are tracked by position, so adding or removing an address moves any
        // remembered row state onto whichever address now sits at that index.
        items(addresses.size, key = null) { index ->
            val item = addresses[index]
            // The whole row and its trailing icon both open the edit route for this address's id,
            // so either tap leads to the same screen.
            Surface(
                onClick = { onActionClick(AddressListRoute.EditAddress(item.id)) },
            ) {
                AddressItem(
                    name = item.name,
                    line1 = item.city,
                    line2 = "${item.street}${item.postcode}",
                    onClick = { onActionClick(AddressListRoute.EditAddress(item.id)) }
                )
            }
        }
        item {
            Button(onClick = { onActionClick(AddressListRoute.AddAddress) })
        }

    }
}

@Composable
private fun AddressItem(
    name: String,
    line1: String,
    line2: String,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.padding(start = PaddingDp.instance.size26())
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextContent(
                modifier = Modifier.padding(vertical = PaddingDp.instance.size16())
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                name = name,
                line1 = line1,
                line2 = line2,
            )
            // When no onClick is given, tapping the icon does nothing.
            IconContent(
                onActionClick = {
                    onClick?.invoke()
                }
            )
        }
        HorizontalDivider(
            thickness = PaddingDp.instance.dividerThickness(),
            color = Color.LightGray
        )
    }
}

@Composable
private fun TextContent(
    modifier: Modifier,
    name: String,
    line1: String,
    line2: String
) {
    Column(
        modifier = modifier,
    ){
        // The name is kept to one line, while the two address lines below may wrap.
        DcaText(
            text = name,
            style = LocalTextStyle.current.copy(fontSize = FontSizes.instance.textSize13()),
            singleLine = true,
            color = colorResource(ColorRes.textPrimary),
        )
        Spacer(modifier = Modifier.height(PaddingDp.instance.size2()))

        DcaText(
            text = line1,
            style = LocalTextStyle.current.copy(fontSize = FontSizes.instance.textSize16()),
            color = colorResource(ColorRes.textSecondary),
        )
        Spacer(modifier = Modifier.height(PaddingDp.instance.size2()))

        DcaText(
            text = line2,
            style = LocalTextStyle.current.copy(fontSize = FontSizes.instance.textSize16()),
            color = colorResource(ColorRes.textSecondary),
        )
    }
}

/**
 * Emits its spacers and button with no wrapping layout, so the width spacers only act as gaps when
 * the caller places them in a Row, as AddressItem does.
 */
@Composable
fun IconContent(
    iconRes: Int = BadgeResources.actionIcon,
    onActionClick: () -> Unit
) {
    Spacer(modifier = Modifier.width(PaddingDp.instance.size16()))
    AppIconButton(
        imageRes = iconRes,
        onClick = onActionClick
    )
    Spacer(modifier = Modifier.width(PaddingDp.instance.size4()))
}

/**
 * Emits its spacers and button with no wrapping layout; the height spacers only separate them from
 * neighbours when the caller stacks its children vertically.
 */
@Composable
private fun Button(onClick: () -> Unit) {
    Spacer(modifier = Modifier.height(PaddingDp.instance.size16()))
    AppButton(
        text = stringResource(ResourceIds.addNewAddress),
        onClick = onClick,
        testTag = "add_new",
        modifier = Modifier
            .padding(horizontal = PaddingDp.instance.size26(), vertical = PaddingDp.instance.size4())
            .fillMaxWidth()
            .heightIn(min = SpacingDp.instance.minHeight()),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = PaddingDp.instance.size2()),
        colors = AppButtonDefaults.colors(
            containerColor = Color.White,
            contentColor = colorResource(ColorRes.primary)
        ),
        height = SpacingDp.instance.space52()
    )
    Spacer(modifier = Modifier.height(PaddingDp.instance.size16()))
}

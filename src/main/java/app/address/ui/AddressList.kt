/*
 * Renders a scrollable list of saved addresses in Compose and turns every tap into an
 * AddressListRoute passed to the single onActionClick callback. AddressList builds the lazy list
 * in three parts: an optional block for the default address with a map preview and a row, one row
 * per saved address, and a closing add button. Each saved-address row is laid out by AddressItem,
 * which pairs TextContent for its three text lines with IconContent for the trailing action icon.
 * Nothing here holds state, so the caller of onActionClick decides what each route leads to.
 */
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
import app.ui.button.DcaButton as AppButton
import app.ui.button.DcaButtonDefaults as AppButtonDefaults
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText
import app.map.appLiteMapWithButton as AppLiteMapWithButton
import app.resources2.BadgeResources
import app.resources2.ColorRes
import app.resources2.ResourceIds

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
                AddressListSingletons.itemContent(this)
            }
            item{
                // The map tap and the refine button both send NavigateToEditAddress with no
                // argument, while the saved-address rows below pass their own id.
                AppLiteMapWithButton(
                    modifier = Modifier.padding(
                        horizontal = PaddingDp.mapPaddingHorizontal,
                        vertical = PaddingDp.mapPaddingVertical
                    ),
                    latLng = defaultAddressLatLng,
                    onMapClick = {
                        onActionClick(AddressListRoute.NavigateToEditAddress())
                    },
                    onRefineButtonClickListener = { onActionClick(
                       AddressListRoute.NavigateToEditAddress()
                    ) }
                )
            }
            item {
                DefaultAddressRow(
                    name = defaultAddressName,
                    addressLine = defaultAddressLine,
                    onEditIconClick = { onActionClick(
                        AddressListRoute.NavigateToEditAddress()
                    )
                    }
                )
            }
        }
        // With key = null, each row is keyed by its position. Inserting or removing an address
        // therefore changes the identity of every row after it. Each row reads its data from
        // addresses by index.
        items(addresses.size, key = null) { index ->
            val item = addresses[index]
            // The Surface and the trailing icon send the same route with item.id, so a tap on the
            // row body or on the icon opens the same edit target.
            Surface(
                onClick = { onActionClick(AddressListRoute.NavigateToEditAddress(item.id)) },
            ) {
                // line2 joins street and postcode with a single space. For example, with street
                // "Main 5" and a null location, line2 becomes "Main 5 " and line1 is empty.
                AddressItem(
                    name = item.identifier,
                    line1 = item.location?.city.orEmpty(),
                    line2 = "${item.street} ${item.location?.postcode.orEmpty()}",
                    onClick = { onActionClick(AddressListRoute.NavigateToEditAddress(item.id)) }
                )
            }
        }
        item {
            Button(onClick = { onActionClick(AddressListRoute.NavigateToAddAddress) })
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
        modifier = Modifier.padding(start = PaddingDp.size26)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f, fill = false) caps the text column at the width the icon leaves free.
            // Long text is then squeezed instead of pushing the icon out of the row.
            TextContent(
                modifier = Modifier.padding(vertical = PaddingDp.size16)
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                name = name,
                line1 = line1,
                line2 = line2,
            )
            // When onClick is null the icon does nothing, because the callback is only reached
            // through a safe call.
            IconContent(
                onActionClick = {
                    onClick?.invoke()
                }
            )
        }
        HorizontalDivider(
            thickness = PaddingDp.dividerThickness,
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
        // Only the name is limited to one line, and the two address lines wrap freely. Each style
        // copies the current LocalTextStyle and changes only the font size.
        DcaText(
            dcaText = name,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize13),
            maxLines = 1,
            color = colorResource(ColorRes.textPrimary),
        )
        Spacer(modifier = Modifier.height(PaddingDp.size2))

        DcaText(
            dcaText = line1,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16),
            color = colorResource(ColorRes.textSecondary),
        )
        Spacer(modifier = Modifier.height(PaddingDp.size2))

        DcaText(
            dcaText = line2,
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16),
            color = colorResource(ColorRes.textSecondary),
        )
    }
}

@Composable
fun IconContent(
    iconRes: Int = BadgeResources.actionIcon,
    onActionClick: () -> Unit
) {
    // IconContent emits its spacers and button without a layout of its own. The width spacers only
    // act as horizontal gaps when it is called inside a Row, as AddressItem does.
    Spacer(modifier = Modifier.width(PaddingDp.size16))
    AppIconButton(
        iconRes = iconRes,
        onIconClick = onActionClick
    )
    Spacer(modifier = Modifier.width(PaddingDp.size4))
}

@Composable
private fun Button(onClick: () -> Unit) {
    // These height spacers add vertical space above and below the button inside the list item that
    // calls it.
    Spacer(modifier = Modifier.height(PaddingDp.size16))
    AppButton(
        text = stringResource(ResourceIds.addNewAddress),
        onClick = onClick,
        tag = "add_new",
        modifier = Modifier
            .padding(horizontal = PaddingDp.size26, vertical = PaddingDp.size4)
            .fillMaxWidth()
            .heightIn(min = SpacingDp.minHeight),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = PaddingDp.size2),
        colors = AppButtonDefaults.createColor(
            backgroundPrimary = Color.White,
            textColorPrimary = colorResource(ColorRes.primary)
        ),
    )
    Spacer(modifier = Modifier.height(PaddingDp.size16))
}

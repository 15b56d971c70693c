/*
 * Draws one default address entry as a column with vertical spacing around a name row and an
 * address row. The name row pairs a bold name with a tinted, rounded badge that holds a fixed
 * label. The address row pairs the address text with an edit icon, which is the only clickable
 * part and calls the supplied onEditIconClick. Both rows let their text shrink so the trailing
 * badge or icon stays visible.
 */
package app.address.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.DrawableIds
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.TextIds
import app.resources2.ColorRes
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

/** Address text + edit icon row. */
@Composable
private fun AddressTextRow(addressLine: String, onEditIconClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unlike the name text, fillMaxWidth makes this text take its whole weighted share, so the
        // edit icon sits at the row's end instead of right after short text.
        DcaText(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f, fill = false),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize14),
            dcaText = addressLine,
            color = colorResource(id = ColorRes.textPrimary)
        )
        Spacer(modifier = Modifier.width(width = PaddingDp.size4))
        AppIcon(
            modifier = Modifier.clickable(
                onClick = onEditIconClick
            ),
            iconRes = DrawableIds.editIcon
        )
        // The trailing gap keeps the icon off the right edge, since the enclosing column pads only
        // the start.
        Spacer(modifier = Modifier.width(width = PaddingDp.size16))
    }
}

/** Name text followed by a badge label. */
@Composable
private fun NameTextRow(name: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight with fill = false lets a long name shrink to leave room for the badge, while a
        // short name keeps its own width, so the badge follows it directly.
        DcaText(
            modifier = Modifier.weight(weight = 1f, fill = false),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize13),
            dcaText = name,
            bold = true,
            color = colorResource(id = ColorRes.textSecondary)
        )
        Spacer(modifier = Modifier.width(width = PaddingDp.size6))
        // Modifier order matters here: clipping before background rounds the tinted area, and
        // padding after background puts the space inside the tint. The label text uses the same
        // color at full alpha.
        DcaText(
            modifier = Modifier
                .clip(RoundedCornerShape(percent = 12))
                .background(color = colorResource(id = ColorRes.divider).copy(alpha = 0.5f))
                .padding(all = PaddingDp.size6),
            dcaText = stringResource(id = TextIds.defaultLabel),
            color = colorResource(id = ColorRes.divider)
        )
    }
}

@Composable
fun DefaultAddressRow(
    modifier: Modifier = Modifier,
    name: String,
    addressLine: String,
    onEditIconClick: () -> Unit
) {
    // The caller's modifier is applied before the fixed start padding and full width.
    Column(
        modifier = modifier
            .padding(start = PaddingDp.size26)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(height = PaddingDp.size8))
        NameTextRow(name = name)
        AddressTextRow(addressLine = addressLine, onEditIconClick = onEditIconClick)
        Spacer(modifier = Modifier.height(height = PaddingDp.size8))
    }
}

/*
 * Builds a settings-style row with a left group (optional leading icon, label, optional trailing
 * icon), a fixed gap, and a switch pushed to the far end by SpaceBetween. The caller owns the
 * switch state through checked and onCheckedChange, and the row only forwards them. Taps on either
 * icon go through one callback tagged with SwitchSide, so the caller tells the two icons apart by
 * that argument.
 */
package app.switchrow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.ui.icon.AppIcon
import app.res.Dimens
import app.res.StringIds
import app.ui.text2.DcaText

@Composable
fun AppSwitchRowContent(
    switchModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    visible: Boolean = true,
    text: String? = null,
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    iconColor: Color = colorResource(id = StringIds.stringLowerG),
    onIconClick: ((SwitchSide) -> Unit)? = null
) {
    // Returning here emits nothing, so a hidden row takes no space in its parent.
    if (!visible) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons share iconColor, and with onIconClick null the icon stays clickable but
            // the tap does nothing.
            IconContent(
                icon = leadingIcon,
                color = iconColor
            ) { onIconClick?.invoke(SwitchSide.LEADING) }
            TextContent(
                text = text
            )
            IconContent(
                icon = trailingIcon,
                color = iconColor
            ) { onIconClick?.invoke(SwitchSide.TRAILING) }
        }

        Spacer(
            modifier = Modifier.width(Dimens.PaddingDp.size8)
        )
        // Only the switch gets enabled, so the icons stay clickable while the switch is disabled.
        DcaDefaultSwitch(
            modifier = switchModifier,
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

/**
 * Tinting is on whenever a color is given, and AppSwitchRowContent always passes a non-null Color.
 */
@Composable
private fun IconContent(
    icon: Int?,
    color: Color?,
    onClick: () -> Unit
){
    AppIcon(
        modifier = Modifier
            .size(size = Dimens.ComponentSizes.size20)
            .clickable(onClick = onClick),
        iconRes = icon,
        color = color,
        tinted = color != null
    )
}

@Composable
private fun TextContent(
    text: String?,
) {
    // A null text becomes an empty string, and only the font size of the ambient style is
    // overridden.
    DcaText(
        modifier = Modifier.padding(horizontal = Dimens.PaddingDp.size8),
        dcaText = text ?: "",
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize14
        )
    )
}

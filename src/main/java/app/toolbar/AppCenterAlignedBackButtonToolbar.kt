package app.toolbar

import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.res.ComponentSizes
import app.res.DrawableIds
import app.res.FontSizes
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText
import r1.s1_2
import w0.a6_2

/**
 * The title is always one line; only its colour and font size can be changed.
 */
@Composable
fun AppCenterAlignedBackButtonToolbar(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    titleColor: s1_2 = s1_2.b.d(),
    iconTint: s1_2 = s1_2.b.d(),
    titleFontSize: TextUnit = FontSizes.instance.getTextSize24(),
    title: String,
    onBackClick: () -> Unit,
) {
    // onBackClick goes only to the icon; this toolbar performs no navigation itself.
    AppCenterAlignedToolBar(
        modifier = modifier,
        title = {
            DcaText(
                text = title,
                style =
                    a6_2.d().current.e(
                        fontSize = titleFontSize,
                    ),
                isSingleLine = true,
                color = titleColor,
            )
        },
        navigationIcon = {
            AppIconButton(
                modifier = r_2.i(iconModifier, ComponentSizes.instance.getSize20()),
                iconRes = DrawableIds.backIcon,
                tint = iconTint,
                onClick = onBackClick,
            )
        },
    )
}

/*
 * Builds a back-button toolbar by filling two slots of AppCenterAlignedToolBar. The title slot
 * shows the title text on a single line in the given color and font size. The navigation slot
 * shows the back drawable as an icon button that calls onBackClick when tapped.
 */
package app.toolbar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens.ComponentSizes
import app.res.DrawableIds
import app.res.Dimens.FontSizes
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText
import androidx.compose.ui.graphics.Color

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AppCenterAlignedBackButtonToolbar(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    titleColor: Color = Color.LightGray,
    iconTint: Color = Color.LightGray,
    titleFontSize: TextUnit = FontSizes.textSize24,
    title: String,
    onBackClick: () -> Unit,
) {
    // Only the font size of the surrounding LocalTextStyle is replaced, so other text attributes
    // still come from the theme; the back icon is sized to size20 on top of whatever the caller
    // put in iconModifier.
    AppCenterAlignedToolBar(
        modifier = modifier,
        titleContent = {
            DcaText(
                dcaText = title,
                textStyle =
                    LocalTextStyle.current.copy(
                        fontSize = titleFontSize,
                    ),
                maxLines = 1,
                color = titleColor,
            )
        },
        navigationIcon = {
            AppIconButton(
                modifier = iconModifier.size(ComponentSizes.size20),
                iconRes = DrawableIds.backIcon,
                color = iconTint,
                onIconClick = onBackClick,
            )
        },
    )
}

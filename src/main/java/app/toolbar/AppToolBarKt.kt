/*
 * Builds a Material 3 top app bar with a back icon button in the navigation slot and a single-line
 * title. The caller supplies the title text and the back-click handler. Actions, window insets,
 * colors and scroll behavior pass unchanged to TopAppBar. Icon and text colors, and the title font
 * size, can be overridden per call.
 */
package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens
import app.res.DrawableIds
import app.res.ThemeColors
import app.ui.icon.AppIconButton
import app.ui.text2.DcaText

/**
 * The opt-in is required because TopAppBar and TopAppBarScrollBehavior are experimental Material 3
 * APIs. The icon and text colors both default to the same theme toolbar-content color resource.
 * Despite its name, titleModifier is applied to the back icon button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBackButtonToolbar(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
    iconColor: Color = colorResource(id = ThemeColors.toolbarContent),
    textColor: Color = colorResource(id = ThemeColors.toolbarContent),
    titleFontSize: TextUnit = Dimens.FontSizes.textSize18,
    title: String,
    onBackClick: () -> Unit
) {

    // The title keeps the ambient LocalTextStyle and replaces only its font size. It is limited to
    // one line, and its start padding offsets it from the navigation icon. The back button is then
    // sized to 20 through titleModifier.
    TopAppBar(
        modifier = modifier,
        title = {
            DcaText(
                modifier = Modifier.padding(start = Dimens.Spacing.toolbarStart),
                dcaText = title,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = titleFontSize
                ),
                color = textColor,
                maxLines = 1
            )
        },
        navigationIcon = {
            AppIconButton(
                modifier = titleModifier.size(Dimens.ComponentSizes.size20),
                color = iconColor,
                iconRes = DrawableIds.back,
                onIconClick = onBackClick
            )
        },
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

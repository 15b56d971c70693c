/*
 * Builds the app's standard Material 3 top bar, which always shows a plain-text title. A
 * navigation slot shows a back icon, a cancel icon, a country and language selector, or nothing,
 * depending on the enum passed in. A trailing text action appears only for the guest action type.
 * Callers supply the colors, labels and click callbacks, and the bar forwards each tap to the
 * matching callback.
 */
package app.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.res.Dimens
import app.res.DrawableIds
import app.res.QueryKeys
import app.res.TextIds
import app.ui.ext.toColorOrDefault
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import ui.country.DcaCountryLanguageSelection as CountryLanguageSelection

/**
 * Top app bar with a title, a navigation slot chosen by [navigationType]
 * and an optional action chosen by [actionType].
 *
 * @param navigationLabel color string turned into the bar's container color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDefaultToolbar(
    modifier: Modifier = Modifier,
    title: String = "",
    navigationType: ToolbarNavigation = ToolbarNavigation.COUNTRY,
    actionType: ToolbarAction = ToolbarAction.GUEST_ACTION,

    navigationLabel: String? = null,

    navigationColor: Color = Color.Unspecified,
    actionTextColor: Color = Color.Unspecified,

    countryColor1: Color = Color.Unspecified,
    countryColor2: Color = Color.Unspecified,
    countryName: String? = null,
    languageName: String? = null,

    actionText: String = stringResource(TextIds.guestAction),
    currencyName: String? = null,
    onActionTextClick: () -> Unit,

    onCountryClick: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null,
    onCancelClick: (() -> Unit)? = null,
) {
    // Only the container color is overridden here, so title, icon and action colors keep the
    // TopAppBarDefaults values unless the slot content sets its own color.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = navigationLabel.toColorOrDefault(QueryKeys.toolbarBackground)
    )

    TopAppBar(
        title = {
            Text(text = title)
        },
        modifier = modifier,
        navigationIcon = {
            when(navigationType) {
                // BACK and CANCEL share the same icon helper but fire different callbacks, so a
                // caller choosing CANCEL must pass onCancelClick, not onNavigationClick. A null
                // callback turns the tap into a no-op.
                ToolbarNavigation.BACK -> ToolbarNavigationIcon(
                    icon = DrawableIds.back,
                    color = navigationColor,
                    onClick = onNavigationClick
                )
                ToolbarNavigation.CANCEL -> ToolbarNavigationIcon(
                    icon = DrawableIds.cancel,
                    color = navigationColor,
                    onClick = onCancelClick
                )
                // COUNTRY is the default navigation type. countryColor1 fills the selector
                // background and countryColor2 colors its text, while languageName is passed as
                // the language code. A null onCountryClick is absorbed by the wrapping lambda.
                ToolbarNavigation.COUNTRY -> CountryLanguageSelection(
                    modifier = Modifier
                        .padding(start = Dimens.Spacing.toolbarStart),
                    countryName = countryName,
                    languageCode = languageName,
                    backgroundColor = countryColor1,
                    textColor = countryColor2,
                    onClick = { onCountryClick?.invoke() }
                )
                // NONE leaves the navigation slot empty, so the title starts at the bar's leading
                // edge.
                ToolbarNavigation.NONE -> Unit
            }
        },
        actions = {
            if (actionType == ToolbarAction.GUEST_ACTION) {
                // This is the only action the bar can render, and any other actionType leaves the
                // actions slot empty. The default actionText is resolved from string resources
                // during composition.
                DcaText(
                    modifier = Modifier
                        .padding(end = Dimens.Spacing.toolbarEnd),
                    dcaText = actionText,
                    onClick = { onActionTextClick() },
                    color = actionTextColor
                )
            }
        },
        colors = colors
    )
}

/**
 * This helper draws the clickable icon for the BACK and CANCEL cases.
 */
@Composable
private fun ToolbarNavigationIcon(
    icon: Int?,
    color: Color,
    onClick: (() -> Unit)? = null,
) {
    // clickable is applied before the padding, so the start padding is part of the touch target as
    // well as the icon.
    val modifier = Modifier
        .clickable { onClick?.invoke() }
        .wrapContentSize()
        .padding(start = Dimens.Spacing.toolbarStart)
    AppIcon(
        modifier = modifier,
        iconRes = icon,
        color = color
    )
}

/*
 * Draws a full-width row with an optional leading icon and text grouped at the start and an
 * optional trailing icon at the end, clickable only when a handler is supplied.
 */
package ui.country

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.TextUnit
import app.res.Dimens
import app.res.DrawableIds
import app.res.StringIds
import app.ui.icon.AppIcon
import app.compose.ext.conditional
import app.ui.text2.DcaText as TextGp

@Composable
fun CardContent(
	modifier: Modifier = Modifier,
	text: String,
	fontSize: TextUnit = Dimens.FontSizes.textSize18,
	color: Color = colorResource(StringIds.cardContentColor),
	leadingIcon: Int? = null,
	leadingIconColor: Color? = null,
	trailingIcon: Int = DrawableIds.cardTrailingIcon,
	showTrailingIcon: Boolean = true,
	onClick: (() -> Unit)? = null
) {
	// SpaceBetween with two children pushes the icon-and-text group to the start and the trailing
	// icon to the end, and with no trailing icon the group stays at the start.
	Row(
		modifier = modifier
			.fillMaxWidth()
			// Only clickable when a click handler is given
			.conditional(onClick != null) {
				// The safe call is still needed because onClick keeps its nullable type inside
				// this lambda, even though conditional adds it only when onClick is non-null.
				clickable { onClick?.invoke() }
			},
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.SpaceBetween
	) {
		Row(
			verticalAlignment = Alignment.CenterVertically
		) {
			// A null id skips the icon, but the text keeps its start padding either way.
			leadingIcon?.let {
				// Tinting is requested only when leadingIconColor is given.
				AppIcon(
					modifier = Modifier.size(Dimens.Spacing.leadingIconSize),
					iconRes = it,
					color = leadingIconColor,
					tinted = leadingIconColor != null
				)
			}

			// Only the font size replaces the ambient text style, and the other attributes come
			// from the surrounding composition.
			TextGp(
				modifier = Modifier.padding(start = Dimens.Spacing.spacing10),
				dcaText = text,
				textStyle = LocalTextStyle.current.copy(fontSize = fontSize),
				color = color
			)
		}

		if (showTrailingIcon) {
			// The trailing icon always uses the default card color rather than the color
			// parameter, so a custom color changes only the text.
			AppIcon(
				modifier = Modifier.size(Dimens.Spacing.trailingIconSize),
				iconRes = trailingIcon,
				color = colorResource(StringIds.cardContentColor)
			)
		}
	}
}

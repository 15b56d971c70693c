/*
 * Draws the app's themed Compose button and its icon-and-label content. Before each render,
 * DcaButton calls applyStyleAttributes, which reads the theme's DcaButton style into the shared
 * mutable fields of DcaButtonDefaults. Button then reads those same fields for its colors, border
 * color and fallback type, so the write must come first. While loading, the button is disabled and
 * shows a white progress indicator in place of DcaButtonContent.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.progress.AppProgressBar
import app.ui.icon.AppIcon
import app.analytics2.TapTrackers
import app.res.Dimens
import app.res.StyleableIds
import app.res.AttrIds
import app.ui.ext.getColorResource
import app.ui.button.DcaButtonColor as ButtonColor
import app.ui.button.DcaButtonIcon as ButtonIcon
import app.ui.button.ButtonType
import app.ui.button.DcaButtonDefaults as AppButtonDefaults

/**
 * Overwrites shared button defaults from the current theme, so any button reading
 * DcaButtonDefaults afterwards sees the last values written here.
 */
private fun android.content.Context.applyStyleAttributes(
    colors: ButtonColor,
    type: ButtonType?,
) {
    // Resolves the DcaButton styleable through the theme attribute dcaButtonStyle with no
    // AttributeSet and no fallback style resource, so only theme-level values apply.
    val ta = obtainStyledAttributes(null, StyleableIds.DcaButton, AttrIds.dcaButtonStyle, 0)
    // Each color field is reassigned from getColorResource, given the attribute index, the field's
    // current value and the matching value from colors. If a call throws, fields assigned before
    // it keep their new values and the rest keep their old ones.
    try {
        // Resolve the button defaults from the DcaButton style attributes and the given colors
        AppButtonDefaults.primaryText = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_textColorPrimary, 
            AppButtonDefaults.primaryText, 
            colors.textColorPrimary
        )
        AppButtonDefaults.strokedText = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_textColorStroked, 
            AppButtonDefaults.strokedText, 
            colors.textColorStroked
        )
        AppButtonDefaults.disabledText = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_textColorDisabled, 
            AppButtonDefaults.disabledText, 
            colors.textColorDisabled
        )
        AppButtonDefaults.primaryBackground = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_backgroundColorPrimary, 
            AppButtonDefaults.primaryBackground, 
            colors.backgroundPrimary
        )
        AppButtonDefaults.strokedBackground = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_backgroundColorStroked, 
            AppButtonDefaults.strokedBackground, 
            colors.backgroundStroked
        )
        AppButtonDefaults.disabledBackground = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_backgroundColorDisabled, 
            AppButtonDefaults.disabledBackground, 
            colors.backgroundDisabled
        )
        AppButtonDefaults.primaryBorder = ta.getColorResource(
            StyleableIds.DcaButton_DCA_button_strokeColor, 
            AppButtonDefaults.primaryBorder, 
            colors.strokeColor 
        )

        // An explicit type always wins, and the style decides only for null. For example, null
        // with horizontalImageAlign 0, or absent since 0 is the fallback, gives PRIMARY, while 1
        // gives STROKED.
        AppButtonDefaults.defaultType = when {
            type != null -> type
            ta.getInt(StyleableIds.DcaButton_DCA_button_horizontalImageAlign, 0) == 0 -> ButtonType.PRIMARY
            else -> ButtonType.STROKED
        }
    } catch (_: Exception) {
        // Fallback to current defaults
    }
    // Runs after the catch, so the typed array is recycled whether or not an Exception was thrown.
    ta.recycle()
}

/**
 * The type parameter defaults to PRIMARY, so the style-derived defaultType is used only when null
 * is passed explicitly.
 */
@Composable
fun DcaButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: ButtonType? = ButtonType.PRIMARY,
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = PaddingValues(
        horizontal = Dimens.PaddingDp.size24,
        vertical = Dimens.PaddingDp.buttonVertical
    ),
    shapeRadius: Dp = Dimens.PaddingDp.size24,
    icon: ButtonIcon = AppButtonDefaults.createIcon(),
    colors: ButtonColor = AppButtonDefaults.createColor(),
    textStyle: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight = FontWeight.Normal,
    loading: Boolean = false,
    progressSize: Dp = Dimens.SizeDp.buttonProgress,
    tag: String = "DcaButton",
    borderWidth: Dp = Dimens.PaddingDp.size2
) {
    val context = LocalContext.current
    // Runs on every recomposition and must precede Button, whose colors and border read the fields
    // this call writes.
    context.applyStyleAttributes(
        colors = colors,
        type = type
    )

    // A click first reports tag to the global tap tracker, if one is set, and then calls onClick.
    // Loading also disables the button. A STROKED button gets a border of borderWidth, in the
    // disabled background color while disabled or loading and otherwise in primaryBorder.
    Button(
        onClick = {
            TapTrackers.tapTracker?.invoke(
                tag,
                context.applicationContext
            )
            onClick()
        },
        modifier = modifier,
        enabled = enabled && !loading,
        shape = RoundedCornerShape(shapeRadius),
        colors = AppButtonDefaults.buttonColors(type ?: AppButtonDefaults.defaultType),
        elevation = elevation,
        border = if ((type ?: AppButtonDefaults.defaultType) == ButtonType.STROKED) BorderStroke(
            borderWidth,
            if (!enabled || loading) AppButtonDefaults.disabledBackground else AppButtonDefaults.primaryBorder
        ) else null,
        contentPadding = contentPadding
    ) {
        when {
            // The indicator replaces the label and both icons, and progressSize sets its stroke
            // width rather than its size.
            loading -> AppProgressBar(
                visible = true,
                color = Color.White,
                strokeWidth = progressSize
            )

            else -> DcaButtonContent(
                text = text,
                icon = icon,
                style = textStyle,
                fontWeight = fontWeight,
                modifier = textModifier
            )
        }
    }
}

/**
 * Emits start icon, label and end icon in sequence into the caller's layout, so inside Button they
 * line up in its row.
 */
@Composable
fun DcaButtonContent(
    text: String,
    icon: ButtonIcon,
    style: TextStyle,
    fontWeight: FontWeight,
    modifier: Modifier = Modifier
) {
    // Padding faces the label and falls inside iconSize, so it shrinks the drawn icon instead of
    // adding space.
    AppIcon(
        modifier = Modifier
            .size(icon.iconSize)
            .padding(end = icon.iconPadding),
        iconRes = icon.startIcon,
        color = icon.iconTint
    )

    // The label stays on one line and ends in an ellipsis when too long, and fontWeight replaces
    // any weight already in style.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style.copy(fontWeight = fontWeight)
    )

    AppIcon(
        modifier = Modifier
            .size(icon.iconSize)
            .padding(start = icon.iconPadding),
        iconRes = icon.endIcon,
        color = icon.iconTint
    )
}

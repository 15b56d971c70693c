/*
 * Holds app-wide mutable button settings and factories for color and icon value objects. The
 * factories only forward their arguments, so their defaults are independent of the object's
 * fields. buttonColors reads the fields during composition, so assignments made before a button
 * composes decide its Material colors.
 */
package app.ui.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.res.Dimens

/**
 * Fields are shared by every caller; writing one changes all later compositions that go through
 * buttonColors.
 */
object DcaButtonDefaults {
    var primaryBackground: Color = Color.Unspecified
    var strokedBackground: Color = Color.Unspecified
    var disabledBackground: Color = Color.LightGray

    var primaryText: Color = Color.Unspecified
    var strokedText: Color = Color.Unspecified
    var primaryBorder: Color = Color.Unspecified
    var disabledText: Color = Color.Unspecified

    var defaultType: ButtonType = ButtonType.PRIMARY

    /**
     * Defaults match DcaButtonColor's own, so omitted arguments give the same result as calling
     * its constructor directly.
     */
    fun createColor(
        textColorPrimary: Color? = null,
        textColorStroked: Color? = null,
        textColorDisabled: Color = Color.Unspecified,
        backgroundPrimary: Color? = null,
        backgroundStroked: Color? = null,
        backgroundDisabled: Color = Color.LightGray,
        strokeColor: Color? = null,
    ): DcaButtonColor =
        DcaButtonColor(
            textColorPrimary = textColorPrimary,
            textColorStroked = textColorStroked,
            textColorDisabled = textColorDisabled,
            backgroundPrimary = backgroundPrimary,
            backgroundStroked = backgroundStroked,
            backgroundDisabled = backgroundDisabled,
            strokeColor = strokeColor,
        )

    fun createIcon(
        startIcon: Int? = null,
        endIcon: Int? = null,
        iconTint: Color? = null,
        iconPadding: Dp = Dimens.PaddingDp.size10,
        iconSize: Dp = Dimens.PaddingDp.size24,
    ): DcaButtonIcon =
        DcaButtonIcon(
            startIcon = startIcon,
            endIcon = endIcon,
            iconTint = iconTint,
            iconPadding = iconPadding,
            iconSize = iconSize,
        )

    /**
     * Picks container and content colors by type; disabled text uses disabledText for both types.
     */
    @Composable
    fun buttonColors(
        type: ButtonType,
    ): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = when (type) {
            ButtonType.PRIMARY -> primaryBackground
            ButtonType.STROKED -> strokedBackground
        },
        contentColor = when (type) {
            ButtonType.PRIMARY -> primaryText
            ButtonType.STROKED -> strokedText
        },
        disabledContainerColor = when (type) {
            ButtonType.PRIMARY -> disabledBackground
            // A disabled stroked button keeps the stroked background instead of switching to
            // disabledBackground.
            ButtonType.STROKED -> strokedBackground
        },
        disabledContentColor = disabledText,
    )
}

/*
 * Shows one profile field as a full-width row: a black label, a dark grey value and, when
 * requested, a chevron at the end, with a light grey divider emitted after the row.
 * ProfileInformationRow chooses between two ProfileInformationRowContent overloads by whether a
 * drawable is given; the drawable overload puts the image just before the value. Both overloads
 * draw text through InformationText, which underlines the value only when isPhone is set. A null
 * value is drawn as empty text.
 */
package app.profile3

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import app.image.DcaImageView
import app.res.ColorIds
import app.res.Dimens
import app.res.DrawableIds
import app.ui.icon.AppIcon
import app.ui.text2.showActionText as ActionText
import androidx.compose.material.LocalTextStyle

@Composable
fun ProfileInformationRow(
    modifier: Modifier = Modifier,
    fieldName: String,
    value: String?,
    isPhone: Boolean = false,
    drawable: Drawable? = null,
    canEdit: Boolean = false,
) {
    // The content composables emit their label, spacer and value straight into this Row, so
    // SpaceBetween spreads the free width between every one of those children, not only before the
    // chevron.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = Dimens.PaddingDp.size12
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In the else branch drawable is smart-cast to a non-null Drawable, which is what selects
        // the overload that draws the image.
        when {
            drawable == null -> ProfileInformationRowContent(
                fieldName = fieldName,
                value = value,
                isPhone = isPhone,
            )

            else -> ProfileInformationRowContent(
                fieldName = fieldName,
                value = value,
                isPhone = isPhone,
                drawable = drawable,
            )
        }
        // An editable row ends in a chevron that tells it opens its edit screen.
        if (canEdit) InformationRowEndIcon()
    }
    // The divider is a sibling of the Row rather than a child of it, so the caller's layout
    // decides where it is placed relative to the row.
    Divider(color = Color.LightGray)
}


/**
 * The style is built from LocalTextStyle.current, so the surrounding style's other attributes
 * carry over and only the decoration is replaced: underlined when isPhone is set, null otherwise.
 */
@Composable
private fun InformationText(text: String, colorSource: Color, isPhone: Boolean = false) {
    ActionText(
        text = text,
        fontSize = Dimens.FontSizes.textSize18,
        textColor = colorSource,
        textStyle = LocalTextStyle.current.copy(textDecoration = if (isPhone) TextDecoration.Underline else null)
    )
}

/**
 * The label is always black and never underlined; only the value gets the isPhone underline, and a
 * null value becomes "".
 */
@Composable
private fun ProfileInformationRowContent(
    fieldName: String,
    value: String?,
    isPhone: Boolean = false
) {
    InformationText(fieldName, colorResource(ColorIds.CustomColorBlack), false)
    Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8),)
    InformationText(value ?: "", Color.DarkGray, isPhone)
}


/**
 * This overload matches the first one except that the value is drawn after the image.
 */
@Composable
private fun ProfileInformationRowContent(
    fieldName: String,
    value: String?,
    drawable: Drawable,
    isPhone: Boolean = false
) {
    InformationText(fieldName, colorResource(ColorIds.CustomColorBlack), false)
    Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8),)
    PhoneNumberWithFlag(drawable, value, isPhone)

}

/**
 * The inner Row makes the image and value a single child of the outer row, so SpaceBetween never
 * pushes them apart.
 */
@Composable
private fun PhoneNumberWithFlag(
    drawable: Drawable,
    value: String?,
    isPhone: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DcaImageView(
            modifier = Modifier.size(
                width = Dimens.ComponentSizes.size28,
                height = Dimens.ComponentSizes.size20,
            ),
            model = drawable
        )
        // Horizontal padding applies to both the left and the right side, so this empty Spacer is
        // twice size4 wide.
        Spacer(modifier = Modifier.padding(horizontal = Dimens.PaddingDp.size4))
        InformationText(value ?: "", Color.DarkGray, isPhone)
    }
}

@Composable
private fun InformationRowEndIcon() {
    AppIcon(
        iconRes = DrawableIds.ChevronRight,
        modifier = Modifier
            .size(Dimens.ComponentSizes.size16), color = colorResource(ColorIds.CustomColorBlack)
    )
}

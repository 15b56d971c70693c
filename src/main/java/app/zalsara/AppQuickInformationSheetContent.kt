/*
 * Builds a full-width, horizontally padded column with a title row above a description text. The
 * title row places the title at the start and a clickable close text at the end. A null text is
 * drawn as an empty string rather than being left out. Clicks on the close text go straight to the
 * caller's callback, and no state is held here.
 */
package app.zalsara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.ColorIds
import app.res.Dimens
import app.res.TextIds
import app.ui.text2.DcaText as AppText

/**
 * The close text defaults to the close-action string resource, read during composition, so callers
 * pass it only to override it. The caller's modifier comes before the fill-width and horizontal
 * padding.
 */
@Composable
fun AppQuickInformationSheetContent(
    modifier: Modifier = Modifier,
    title: String?,
    closeActionText: String = stringResource(TextIds.closeAction),
    descriptionText: String?,
    onCloseActionClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.PaddingDp.horizontal)
    ) {
        titleRowSection(title, closeActionText, onCloseActionClick)
        descriptionSection(descriptionText)
    }
}

@Composable
private fun titleRowSection(
    titleText: String?,
    closeActionText: String?,
    onCloseActionClick: () -> Unit
) {
    // SpaceBetween pushes the title and the close text to opposite ends, and CenterVertically
    // aligns their centers.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.PaddingDp.titleBottom),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        titleSection(titleText)
        closeActionTextSection(closeActionText, onCloseActionClick)
    }
}

@Composable
private fun titleSection(
    text: String?
) {
    // The title uses the inherited text style with only its font size changed.
    AppText(
        dcaText = text.orEmpty(),
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.title)
    )
}

@Composable
private fun descriptionSection(
    text: String?
) {
    // The description keeps the inherited style but gets its own color resource and font size.
    AppText(
        dcaText = text.orEmpty(),
        color = colorResource(ColorIds.descriptionText),
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.description)
    )
}

@Composable
private fun closeActionTextSection(
    text: String?,
    onClick: () -> Unit
) {
    // The close text shares the title's font size, so the two line up in the row.
    AppText(
        dcaText = text.orEmpty(),
        onClick = onClick,
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.title),
        color = colorResource(ColorIds.closeActionText)
    )
}

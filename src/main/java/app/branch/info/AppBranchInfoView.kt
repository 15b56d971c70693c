/*
 * Lays out one full-width row with a bookmark icon, a branch title and a description on the left,
 * and a tappable view-map label on the right. AppBranchInfoView builds the row and passes the text
 * to BranchContentWithBookMark. That composable adds the icon and hands the strings to
 * BranchInfoTextContent, which renders each one through InfoText. No state is held here, and the
 * label's click goes straight to onViewMapClicked.
 */
package app.branch.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import app.ui.icon.AppIcon
import app.ui.text2.DcaText as AppText
import app.ui.ext.accentColor
import app.res.Dimens
import app.R

/**
 * When the caller omits viewMapText, it defaults to the view_map string resource, read in
 * composable scope.
 */
@Composable
fun AppBranchInfoView(
    modifier: Modifier = Modifier,
    branchTitle: String,
    branchDescription: String,
    viewMapText: String = stringResource(R.string.view_map),
    onViewMapClicked: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This block is the row's only weighted child, so it takes all the width left after the
        // spacer and label are measured. The label keeps its natural width, and a long title or
        // description is squeezed here instead.
        BranchContentWithBookMark(
            modifier = Modifier.weight(0.6f),
            branchTitle = branchTitle,
            branchDescription = branchDescription
        )
        // A padding modifier on an empty Spacer pads every side, so the gap is twice the padding
        // value wide and just as tall.
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size8))
        ViewMapActionText(
            text = viewMapText,
            onClick = onViewMapClicked
        )
    }
}

@Composable
private fun ViewMapActionText(
    text: String,
    onClick: () -> Unit,
) {
    // The handler is reached only through the onClick given to AppText, and the color comes from
    // the accentColor extension on the current Context.
    AppText(
        dcaText = text,
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize16
        ),
        onClick = onClick,
        color = LocalContext.current.accentColor()
    )
}

@Composable
private fun BranchContentWithBookMark(
    modifier: Modifier,
    branchTitle: String,
    branchDescription: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Bookmark icon
        AppIcon(
            Modifier.size(Dimens.ComponentSizes.size24),
            R.drawable.ic_bookmark
        )
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size4))
        BranchInfoTextContent(
            branchTitle = branchTitle,
            branchDescription = branchDescription
        )
    }
}

@Composable
private fun BranchInfoTextContent(
    branchTitle: String,
    branchDescription: String
) {
    Column {
        // Branch title
        InfoText(
            text = branchTitle,
            fontSize = Dimens.FontSizes.textSize16,
            color = colorResource(R.color.text_primary)
        )
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size2))
        // Branch description
        InfoText(
            text = branchDescription,
            fontSize = Dimens.FontSizes.textSize14,
            color = colorResource(R.color.text_secondary)
        )
    }
}

@Composable
private fun InfoText(
    text: String,
    fontSize: TextUnit,
    color: Color
) {
    // Both lines use this helper, differing only in font size and color, and each passes a limit
    // of two lines.
    AppText(
        dcaText = text,
        textStyle = LocalTextStyle.current.copy(fontSize = fontSize),
        maxLines = 2,
        color = color
    )
}

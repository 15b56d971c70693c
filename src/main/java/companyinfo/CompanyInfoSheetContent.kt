/*
 * Lays out the bottom sheet body as a title row, a fixed spacer and then the company info list.
 * onCloseClick is wired only to the close text in the title row. onAction is passed through
 * unchanged to CompanyInfoContent, so this layer does not handle any contact action itself.
 */
package companyinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.res.Dimens
import app.res.TextIds
import app.ui.text2.DcaText

@Composable
fun SheetContent(
    modifier: Modifier,
    uiState: CompanyInfoBottomSheetUiState,
    sheetTitle: String,
    onCloseClick: () -> Unit,
    onAction: (ContactAction) -> Unit,
) {

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TitleRow(sheetTitle = sheetTitle, onCloseClick = onCloseClick)
        Spacer(
            modifier = Modifier.height(Dimens.PaddingDp.size32)
        )
        // Uses the default empty PaddingValues, so the list adds no outer padding beyond what the
        // column's modifier gives.
        CompanyInfoContent(uiState = uiState, onAction = onAction)
    }
}

@Composable
private fun TitleRow(
    modifier: Modifier = Modifier,
    sheetTitle: String,
    onCloseClick: () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = Dimens.PaddingDp.size12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As the only weighted child, the title gets all the width left after the close text is
        // measured; for example, a 300dp row with a 60dp close text leaves 240dp. One line keeps
        // long titles from making the row taller.
        DcaText(
            modifier = Modifier.weight(.7f),
            dcaText = sheetTitle,
            textStyle = TextStyle(
                fontSize = Dimens.FontSizes.textSize20
            ),
            maxLines = 1
        )

        // Unweighted, so the close text always keeps its full width, and tapping it calls
        // onCloseClick.
        DcaText(
            dcaText = stringResource(id = TextIds.closeText),
            onClick = onCloseClick,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize16)
        )
    }
}

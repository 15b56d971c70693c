/*
 * Draws one tappable grid cell: a 42dp untinted icon above a one-line label, centered in a column.
 * Tapping it reports the cell's id to onClick.
 */
package referfriend.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import app.res.Dimens
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun SocialViaItem(id: String, iconRes: Int, text: String, onClick: (String) -> Unit) {
    Column(
        modifier = Modifier.clickable {
            onClick(id)
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        AppIcon(modifier = Modifier.size(42.dp), iconRes = iconRes, tinted = false)
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
        // The label is held to one line with an ellipsis, so a long name is cut short instead of
        // making its cell taller than the others.
        DcaText(dcaText = text, overflow = TextOverflow.Ellipsis, maxLines = 1, softWrap = true)
    }
}

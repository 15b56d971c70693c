/*
 * Shows a centered, uppercased title above a three-column lazy grid of social share entries, where
 * each cell is drawn by SocialViaItem. A tap on a cell passes that entry's id to the caller's
 * onItemClick. HeaderView is private, so the title exists only as the first child of this column.
 */
package referfriend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.text2.DcaText
import app.res.Dimens
import app.res.TextIds
import app.resources2.ColorRes

@Composable
private fun HeaderView() {
    // The title is uppercased after the string resource is read, and fills the full width so it
    // stays centered across all three columns.
    DcaText(
        modifier = Modifier.fillMaxWidth(),
        dcaText = stringResource(TextIds.socialViaTitle)
            .uppercase(),
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize16,
            textAlign = TextAlign.Center,
            lineHeight = Dimens.LineHeights.lineHeight16
        ),
        softWrap = true,
        color = colorResource(ColorRes.headerText) // text color
    )
}

@Composable
fun SocialViaGridList(items: List<SocialViaGridItemEntity>, onItemClick: (String) -> Unit) {
    Column {
        HeaderView()
        // Sits under the header in the Column, and fillMaxSize lets it take the remaining space.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(Dimens.PaddingDp.size16),
            verticalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size32),
            horizontalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size8)
        ) {
            // The lambda's item is an index, so index 4 with Fixed(3) lands in the second row and
            // second column. Keys come from each entity's id so item state follows the entity when
            // the list changes, which means ids must be unique. A null contentType treats every
            // cell as one type.
            items(count = items.size, key = {items[it].id}, contentType = {null}) { item ->
                SocialViaItem(items[item].id, items[item].icon, items[item].text, onItemClick)
            }
        }
    }
}

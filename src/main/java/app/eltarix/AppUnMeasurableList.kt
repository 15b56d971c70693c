/*
 * Renders a three-column lazy grid of unmeasurable items, each shown as a circular tinted icon
 * above its name. AppUnMeasurableList passes each entry to UnMeasurableItem, which stacks
 * ImageContentView over a text label. Colors come from resolveColor, given the item's color string
 * and a default string id.
 */
package app.eltarix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.image.DcaImageView
import app.res.DrawableIds
import app.res.Dimens.PaddingDp
import app.res.StringIds
import app.ui.ext.resolveColor
import app.ui.text2.DcaText
import kotlinx.collections.immutable.ImmutableList

@Composable
fun AppUnMeasurableList(
    modifier: Modifier = Modifier,
    items: ImmutableList<UnMeasurableItemEntity>?,
) {
    // Three equal columns; PaddingDp.size24 sets the vertical content padding and both gaps
    // between cells.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = PaddingValues(vertical = PaddingDp.size24),
        horizontalArrangement = Arrangement.spacedBy(PaddingDp.size24),
        verticalArrangement = Arrangement.spacedBy(PaddingDp.size24),
    ) {
        // A null list and an empty list both add no cells, so the grid shows only its padding.
        items?.let { data ->
            if (data.isNotEmpty()) {
                items(data) { item ->
                    UnMeasurableItem(
                        item = item
                    )
                }
            }
        }
    }
}

@Composable
private fun ImageContentView(image: String?, color: Color) {
    // Draws a circle in the item's color; only the lower, larger image gets this background.
    val bgImage = Modifier.background(
        color = color,
        shape = CircleShape
    )
    // Box draws children in order, so the size18 item image sits centered on top of the size32
    // background image.
    Box {
        DcaImageView(
            modifier = bgImage
                .size(PaddingDp.size32)
                .align(Alignment.Center),
            model = DrawableIds.imageBackground
        )
        DcaImageView(
            modifier = Modifier
                .size(PaddingDp.size18)
                .align(Alignment.Center),
            model = image,
        )
    }
}

@Composable
private fun UnMeasurableItem(item: UnMeasurableItemEntity?) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The item is nullable, so every field is read through ?. and a null item passes a null
        // image and null color strings.
        ImageContentView(
            image = item?.image,
            color = resolveColor(item?.backgroundColor, StringIds.defaultBackgroundColor)
        )
        Spacer(modifier = Modifier.height(PaddingDp.size4))
        DcaText(
            dcaText = item?.name.orEmpty(),
            color = resolveColor(item?.nameTextColor, StringIds.defaultTextColor)
        )
    }
}

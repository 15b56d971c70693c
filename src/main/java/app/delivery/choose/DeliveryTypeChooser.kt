/*
 * Renders an optional title above a horizontally scrolling strip of delivery type items, drawing
 * each item as an image stacked over or placed beside its text. The public list function picks the
 * column or row layout from its orientation argument and passes the shared item modifier, the
 * weight and the click callback to every item. Both layouts compute one color from the item's
 * selected flag and pass it to the image and the text, so the border, the tint and the text color
 * always match.
 */
package app.delivery.choose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.choosetype.ChooseImageType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.compose.ext.applyIf
import app.ui.icon.AppIcon
import app.image.DcaImageView as AppImageView
import app.ui.text2.DcaText as AppText
import app.res.Dimens
import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * A null items list is treated as empty, so only the title is drawn. An orientation value other
 * than COLUMN or ROW draws nothing for any item.
 */
@Composable
fun deliveryTypeList(
    modifier: Modifier = Modifier,
    lazyModifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    lazyStyle : Orientation = Orientation.COLUMN,
    itemWeight: Float = 1f,
    title: String? = null,
    items: List<ChooseTypeItem>?,
    onItemClick : ((ChooseTypeItem) -> Unit)? = null,
) {
    Column (modifier = modifier) {
        titleContent(title = title)

        LazyRow (
            modifier = lazyModifier
        ) {
            // Each item's click lambda captures that item, so the callback receives the tapped
            // entity.
            items(
                items = items ?: emptyList()
            ) { item ->
                when(lazyStyle) {
                    Orientation.COLUMN -> deliveryTypeColumn(
                        modifier = itemModifier,
                        weight = itemWeight,
                        item = item,
                        clickable = onItemClick != null,
                        onClick = { onItemClick?.invoke(item) }
                    )
                    Orientation.ROW -> deliveryTypeRow(
                        modifier = itemModifier,
                        weight = itemWeight,
                        item = item,
                        clickable = onItemClick != null,
                        onClick = { onItemClick?.invoke(item) }
                    )
                    else -> {}
                }
            }
        }
    }
}

@Composable
private fun deliveryTypeColumn(
    modifier: Modifier,
    weight: Float,
    item: ChooseTypeItem,
    clickable: Boolean,
    onClick: () -> Unit
) {
    // Selected items use the Query color resource and all other items use grey; this single value
    // colors the border, the image tint and the text.
    val isSelected = item.selected
    val colorKey = if(isSelected)  R.color.Query else R.color.grey
    val color = colorResource(colorKey)

    // Modifier order sets the result: the outer 4dp padding lies outside the click area, and the
    // border is drawn before alpha, so it stays fully opaque. Only the image and text fade. For
    // example, a weight of 0.5 draws an unselected item's content at half opacity, while the
    // default weight of 1f leaves it fully opaque.
    Column(
        modifier = modifier
            .padding(horizontal = Dimens.PaddingDp.size4)
            .applyIf(clickable) {
                clickable(onClick = onClick)
            }
            .border(BorderStroke(1.dp, color), RoundedCornerShape(Dimens.ComponentSizes.cornerRadius))
            // unselected items are drawn with the given weight as alpha
            .alpha(if (isSelected) 1f else weight)
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.PaddingDp.size12),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is fixed at a 24dp square, whichever layout is used.
        imageContent(
            modifier = Modifier.size(Dimens.ComponentSizes.size24),
            item = item,
            color = color
        )

        // Padding on an empty Spacer gives it twice textSpacing in each direction.
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.textSpacing))

        textContent(
            text = item.title,
            color = color,
        )
    }
}

@Composable
private fun deliveryTypeRow(
    modifier: Modifier,
    weight: Float,
    item: ChooseTypeItem,
    clickable: Boolean,
    onClick: () -> Unit
) {
    val isSelected = item.selected
    val colorKey = if(isSelected)  R.color.Query else R.color.grey
    val color = colorResource(colorKey)

    Row(
        modifier = modifier
            .padding(horizontal = Dimens.PaddingDp.size4)
            .applyIf(clickable) {
                clickable(onClick = onClick)
            }
            .border(BorderStroke(1.dp, color), RoundedCornerShape(Dimens.ComponentSizes.cornerRadius))
            // unselected items are drawn with the given weight as alpha
            .alpha(if (isSelected) 1f else weight)
            .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.PaddingDp.size12),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        imageContent(
            modifier = Modifier.size(Dimens.ComponentSizes.size24),
            item = item,
            color = color
        )

        // This spacer uses the same padding as in the column layout, but here it separates the
        // image and the text horizontally.
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.textSpacing))

        textContent(
            text = item.title,
            color = color,
        )
    }
}

/**
 * URL items load their image URL and ICON items load their icon resource. Both are tinted with the
 * given color. Any other image type draws nothing, but the spacer and text that follow are still
 * shown.
 */
@Composable
private fun imageContent(
    modifier: Modifier,
    item : ChooseTypeItem,
    color: Color
) {
    when(item.chooseImageType) {
        ChooseImageType.URL ->
            AppImageView(
                modifier = modifier,
                model = item.imageUrl,
                colorFilter = ColorFilter.tint(color)
            )

        ChooseImageType.ICON -> {
            AppIcon(
                modifier = modifier,
                iconRes = item.icon,
                color = color
            )
        }

        else -> Unit
    }
}

@Composable
private fun textContent(
    text: String?,
    color: Color,
) {
    // A null text is drawn as an empty string. Text is centered at 14sp and cut with an ellipsis
    // after two lines.
    AppText(
        dcaText = text ?: "",
        textStyle = LocalTextStyle.current.copy(
            fontSize = Dimens.FontSizes.textSize14,
            textAlign = TextAlign.Center
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        color = color
    )
}

/**
 * A null title draws nothing, so the 12dp bottom padding is also skipped and the list starts at
 * the top of the column.
 */
@Composable
private fun titleContent(
    title: String?
) {
    title?.let {
        // The title is limited to one line at 18sp and is always grey, whatever the selection
        // state.
        AppText(
            modifier = Modifier.padding(
                bottom = Dimens.PaddingDp.size12
            ),
            dcaText = it,
            textStyle = LocalTextStyle.current.copy(
                fontSize = Dimens.FontSizes.textSize18
            ),
            maxLines = 1,
            color = colorResource(R.color.grey)
        )
    }
}

/*
 * Draws an optional title above a wrapping row of choice tiles, one tile per item. AppChooseType
 * hands each item to ChooseTypeView, which stacks an image over a centred caption, and
 * ImageContent picks the image source from chooseImageType. Tiles respond to taps only when
 * onItemClick is given, and the callback receives the tapped item; the selected flag is not read
 * or changed here.
 */
package app.choosetype

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.ext.conditional
import app.ui.icon.AppIcon
import app.image.DcaImageView
import app.ui.text2.DcaText
import app.res.Dimens
import app.res.ThemeColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppChooseType(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    title: String? = null,
    items: List<AppChooseTypeItemEntity>?,
    onItemClick: ((item: AppChooseTypeItemEntity) -> Unit)? = null
) {
    // The title sits outside the FlowRow, so the outer modifier styles only the tile row.
    Column {
        ChooseTypeTitle(
            modifier = titleModifier,
            title = title,
        )
        // Tiles wrap onto new lines when the width runs out; a null items list gives an empty row.
        FlowRow(modifier = modifier) {
            // The clickable flag comes from whether a handler exists, so a null onItemClick leaves
            // every tile without a click effect.
            items?.forEach { item ->
                ChooseTypeView(
                    modifier = itemModifier,
                    item = item,
                    clickable = (onItemClick != null),
                ) {
                    onItemClick?.invoke(item)
                }
            }
        }
    }
}

@Composable
private fun ChooseTypeTitle(
    modifier: Modifier,
    title: String?,
) {
    // A null title emits nothing, and titleModifier then goes unused.
    title?.let {
        DcaText(
            modifier = modifier,
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize18),
            color = colorResource(ThemeColors.titleText),
        )
    }
}

/**
 * The click is applied before the padding, so the padded area also takes taps, and itemModifier
 * comes last, inside that padding.
 */
@Composable
private fun ChooseTypeView(
    modifier: Modifier,
    item: AppChooseTypeItemEntity,
    clickable: Boolean = false,
    onClick: () -> Unit,
) {
    // Only clickable when a click handler was supplied
    Column(
        modifier = Modifier
            .conditional(clickable) { this.clickable(onClick = onClick) }
            .padding(Dimens.Spacing.size8)
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ImageContent(
            modifier = Modifier.size(Dimens.ComponentSizes.size60),
            item = item
        )

        Spacer(modifier = Modifier.height(Dimens.Spacing.imageTitleGap))
        // A null title becomes an empty caption, so the image and gap still lay out the same; long
        // captions stop at three lines.
        DcaText(
            dcaText = item.title ?: "",
            textStyle = LocalTextStyle.current.copy(
                fontSize = Dimens.FontSizes.textSize14,
                textAlign = TextAlign.Center,
            ),
            maxLines = 3,
        )
    }
}

@Composable
private fun ImageContent(modifier: Modifier, item: AppChooseTypeItemEntity) {
    // Only URL reads imageUrl; every other type falls to the icon resource, which may be null.
    if (item.chooseImageType == ChooseImageType.URL) {
        DcaImageView(
            modifier = modifier,
            model = item.imageUrl,
        )
    } else {
        AppIcon(
            modifier = modifier,
            iconRes = item.icon ?: null,
            tinted = false,
        )
    }
}

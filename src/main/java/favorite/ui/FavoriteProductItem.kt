/*
 * Renders one favorite product as a clickable card and turns every user interaction into a
 * FavoriteItemAction sent through the single actions callback. FavoriteProductItem lays out a
 * title row, with the title, an optional calorie badge and a favorite icon. Below it sits a row
 * holding a text column (brand, description, tags, cart quantity and price control) next to the
 * product image. The private helpers only draw and forward clicks and keep no state of their own.
 * What travels back through actions is the item's sku, its id, the whole entity, or a copy of it
 * with a new quantity.
 */
package favorite.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.image.DcaImageView
import app.res.Dimens
import app.R
import app.tags.AppTagList
import app.tags.AppTagListEntity
import app.tags.AppTagType
import app.ui.ext.applyCrossfade
import app.ui.ext.applySize
import app.ui.ext.formatPlaceholder
import app.ui.ext.orZero
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import cart.ui.AddLayoutWithPriceRow
import cart.ui.CartOperationsLayoutEntity
import cart.ui.QuantityPickerEntity

/**
 * A composable that displays a single item in a favorite list.
 *
 * @param modifier The modifier to be applied to the surface.
 * @param item The data for the item to be displayed, of type [FavoriteItemEntity].
 * @param actions A lambda to handle various user actions like clicks and quantity changes.
 */
@Composable
fun FavoriteProductItem(
    modifier: Modifier = Modifier,
    item: FavoriteItemEntity,
    actions: (FavoriteItemAction) -> Unit
) {
    // A tap on the card that no inner clickable handles reports OnItemClick with the item's sku
    // rather than the whole entity.
    Surface(onClick = remember { { actions(FavoriteItemAction.OnItemClick(item.sku)) } }, modifier = modifier) {
        Column {
            // The remove handler sends only item.id, while the calorie handler sends the whole
            // entity, so the receiver gets different data for each.
            TitleRow(
                title = item.title,
                calories = item.calorieText,
                onRemove = { actions(FavoriteItemAction.OnRemoveFavoriteItemClick(item.id)) },
                onCaloriesClick = { actions(FavoriteItemAction.OnCalorieClick(item)) }
            )
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
            Row {
                // weight(1f, fill = false) lets this column use at most the width left after the
                // spacer and the 112 dp image, but shrink to its content when that is narrower, so
                // long text never pushes the image out of the row.
                Column(
                    modifier = Modifier.weight(1f, fill = false),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    // Only a tag whose id equals AppTagType.MTO.code produces an action; clicks on
                    // any other tag are dropped here. Both made-to-order durations go through
                    // orZero before being placed in the action.
                    ContentColumn(item, onTagClick = remember {
                        { tag: AppTagListEntity ->
                            if (tag.id == AppTagType.MTO.code) {
                                actions(
                                    FavoriteItemAction.OnMadeToOrderTagClick(
                                        sameDayDuration = tag.mtoSameDayDuration.orZero(),
                                        nextDayDuration = tag.mtoNextDayDuration.orZero()
                                    )
                                )
                            }
                        }
                    })
                    Spacer(modifier = Modifier.height(Dimens.PaddingDp.size16))
                    // The plus and minus callbacks receive a quantity from the picker and send a
                    // copy of the item with quantity replaced. For example, if the item shows 2
                    // and the picker passes 3, OnIncreaseClick carries a copy with quantity 3,
                    // while the displayed item is unchanged until new data arrives. The add button
                    // sends the unmodified item.
                    AddLayoutWithPriceRow(
                        entity = CartOperationsLayoutEntity(
                            quantityPickerEntity = QuantityPickerEntity(
                                count = item.quantity,
                                isEnabled = item.isEnabled,
                                onPlusClick = remember {
                                    { qty: Int ->
                                        actions(
                                            FavoriteItemAction.OnIncreaseClick(
                                                item.copy(
                                                    quantity = qty
                                                )
                                            )
                                        )
                                    }
                                },
                                onMinusClick = remember {
                                    { qty: Int ->
                                        actions(
                                            FavoriteItemAction.OnDecreaseClick(
                                                item.copy(
                                                    quantity = qty
                                                )
                                            )
                                        )
                                    }
                                }
                            ),
                            onAddClick = remember { { actions(FavoriteItemAction.OnAddClick(item)) } },
                            price = item.price,
                            oldPrice = item.oldPrice,
                            currency = item.currency,
                        ),
                    )
                }
                Spacer(modifier = Modifier.width(Dimens.PaddingDp.size16))
                // Bottom alignment keeps the image level with the price row when the text column
                // is taller than 112 dp.
                ItemImagePhoto(
                    modifier = Modifier
                        .size(112.dp)
                        .align(Alignment.Bottom),
                    item.productImage
                )
            }
        }
    }
}

@Composable
private fun ItemImagePhoto(
    modifier: Modifier,
    url: String
) {
    // The block configures the image request with applySize and applyCrossfade(50) before
    // DcaImageView loads the url.
    DcaImageView(modifier = modifier, url) {
        applySize()
        applyCrossfade(50)
    }
}

/**
 * Picks the filled drawable when favorite is true and the outline drawable otherwise; the whole
 * icon area forwards taps to onClick.
 */
@Composable
private fun FavoriteIcon(
    favorite: Boolean,
    onClick: () -> Unit
) {
    val iconId = when (favorite) {
        true -> R.drawable.ic_favorite_filled
        else -> R.drawable.ic_favorite_outline
    }
    AppIcon(
        modifier = Modifier.clickable { onClick() },
        iconRes = iconId
    )

}

@Composable
private fun ContentColumn(item: FavoriteItemEntity, onTagClick: (AppTagListEntity) -> Unit) {
    Column(horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
        // For an empty brandName both the brand line and its spacer are skipped, so no blank gap
        // appears above the description. Otherwise the brand_label string is filled with the brand
        // name through formatPlaceholder.
        if (item.brandName.isNotEmpty()) {
            DcaText(
                dcaText = stringResource(R.string.brand_label).formatPlaceholder(item.brandName),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
        }
        // The description is capped at two lines at 14 size in the secondary text color, so long
        // descriptions are cut with an ellipsis.
        DcaText(
            dcaText = item.description,
            textStyle = LocalTextStyle.current.copy(
                fontSize =
                    Dimens.FontSizes.textSize14
            ),
            color = colorResource(R.color.text_secondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The item's own maxTagLimit is passed as the limit, and tag clicks go to the MTO filter
        // set up by the caller.
        AppTagList(tags = item.tagList, limit = item.maxTagLimit, onTagClick = onTagClick)
    }
}

/**
 * favorite defaults to true and FavoriteProductItem never passes it, so the icon here is always
 * drawn filled, and tapping it calls onRemove.
 */
@Composable
private fun TitleRow(
    title: String, calories: String, favorite: Boolean = true,
    onRemove: () -> Unit,
    onCaloriesClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // With weight(1f, fill = false) the title takes only the space left after the spacer and
        // the badge-and-icon group. It wraps to at most two lines and then ellipsizes, so the
        // right-hand group keeps its full size.
        DcaText(
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(
                fontSize =
                    Dimens.FontSizes.textSize14
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
        )
        Spacer(modifier = Modifier.width(Dimens.PaddingDp.size16))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty calorie text hides both the badge and its trailing spacer, leaving the
            // favorite icon alone at the end.
            if (calories.isNotEmpty()) {
                CalorieBadgeView(text = calories, onClick = onCaloriesClick)
                Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8))
            }
            FavoriteIcon(favorite = favorite, onClick = onRemove)
        }
    }
}

/**
 * The default background is the accent color at 30 percent alpha, while the text uses the opaque
 * accent color, so the label stays readable on the tinted pill. The whole badge, text and info
 * icon, is one clickable surface.
 */
@Composable
private fun CalorieBadgeView(
    color: Color = colorResource(R.color.accent).copy(alpha = 0.3f),
    text: String,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = Modifier,
        shape = CircleShape,
        color = color
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(Dimens.PaddingDp.size8)
        ) {
            DcaText(
                dcaText = text,
                textStyle = LocalTextStyle.current.copy(
                    fontSize =
                        Dimens.FontSizes.textSize10
                ),
                color = colorResource(R.color.accent),
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(Dimens.PaddingDp.size4))
            AppIcon(
                iconRes = R.drawable.ic_info
            )
        }
    }
}

/*
 * Renders a scrollable list of measurable items as cards, where each card can reveal its
 * ingredient rows beneath it. AppMeasurableList hands each entry to MeasurableItem, which holds
 * that entry's expanded flag. MeasurableItem passes a toggle callback into CardItemView, where
 * ExpandIcon invokes it, and passes the flag itself to AppExpandableTextList. Inside a card, the
 * item's isMeasurable value decides whether the unit is drawn as a coloured badge by
 * UnitOfMeasureView or as plain trailing text by MixedUnitOfMeasure, so only one of the two
 * appears.
 */
package app.eltarix

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.icon.AppIconButton
import app.image.DcaImageView
import app.ui.text2.DcaText
import app.ui.ext.colorFromString
import app.ui.ext.joinValues
import app.ui.ext.withRoundedCorners as roundCorners
import app.eltarix.IngredientsEntity as IngredientEntity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.res.ColorIds
import app.res.Dimens
import app.res.DrawableIds

@Composable
private fun AppExpandableTextList(
    modifier: Modifier = Modifier,
    list: List<IngredientEntity>?,
    expanded: Boolean,
) {
    // The spring animates this Column's size, so rows appearing or disappearing grow and shrink it
    // with a bounce rather than jumping.
    Column(
        modifier =
        Modifier.animateContentSize(
            animationSpec =
            spring(
                dampingRatio =
                Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessLow
            )
        ),
    ) {
        // When collapsed the Column has no children, and animateContentSize shrinks it to zero
        // height; a null list likewise adds no rows.
        if (expanded) {
            // The caller's modifier is applied to every Row, not to the Column, so any padding or
            // size it carries repeats once per ingredient.
            list?.forEach { item ->
                Row(
                    modifier =
                    modifier
                        .fillMaxWidth()
                        .padding(Dimens.PaddingDp.size16),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DcaText(
                        dcaText = item.name ?: "",
                        textStyle =
                        LocalTextStyle.current.copy(
                            fontSize =
                            Dimens.FontSizes.textSize12
                        ),
                        color = item.nameTextColor.colorFromString(),
                    )
                    Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8))
                    // Whatever joinValues builds from the value and unit, a null result is shown
                    // as empty text through orEmpty.
                    DcaText(
                        dcaText =
                        item.value.joinValues(
                            item.unitOfMeasure,
                            false
                        ).orEmpty(),
                        textStyle =
                        LocalTextStyle.current.copy(
                            fontSize =
                            Dimens.FontSizes.textSize12
                        ),
                        color = item.valueTextColor.colorFromString(),
                    )
                }
            }
        }
    }
}

@Composable
fun AppMeasurableList(
    modifier: Modifier = Modifier,
    measurableItems: ImmutableList<MeasurableItemEntity>? = persistentListOf(),
) {
    // The same listSpacing value pads the list's outer edges and separates consecutive cards.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(Dimens.PaddingDp.listSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.listSpacing),
    ) {
        val items = measurableItems
        // A null or empty list produces no items, leaving only the content padding.
        if (items != null && items.isNotEmpty()) {
            // Items are addressed by index with no key, so the saveable expand state in each
            // MeasurableItem is tied to a position rather than to a particular entity.
            items(items.size) { index ->
                val item = items[index]
                MeasurableItem(item)
            }
        }
    }
}

@Composable
private fun CardItemView(
    item: MeasurableItemEntity,
    isMeasurable: Boolean,
    onClick: () -> Unit,
) {
    // The card background comes from a colour resource, while text and badge colours come from the
    // entity's own colour strings.
    Card(
        colors =
        CardDefaults.cardColors(
            colorResource(
                id = ColorIds.cardBackground
            )
        ),
        shape =
        RoundedCornerShape(corner = CornerSize(Dimens.PaddingDp.size10)),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.PaddingDp.cardElevation),
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(Dimens.PaddingDp.size16),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Spacer with weight 1 and fill false absorbs the leftover width, pushing the unit
            // views and the icon to the card's trailing edge.
            ImageContentView(item.image, item.name, item.nameTextColor.colorFromString())
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, false),
            )
            UnitOfMeasureView(item.unitOfMeasure, item.isMeasurable)
            Spacer(modifier = Modifier.width(Dimens.PaddingDp.size8))
            // The icon is shown only for measurable items that have at least one ingredient.
            // isToggled is the inverse of the expanded flag, which reaches this function as
            // isMeasurable, so a collapsed card shows expandIcon and an expanded one shows
            // collapseIcon.
            ExpandIcon(
                item.ingredients?.isNotEmpty() == true && item.isMeasurable,
                !isMeasurable,
                onClick,
            )
            // The visibility flag here is the negation of the one passed to UnitOfMeasureView, so
            // exactly one of the two unit views is drawn.
            MixedUnitOfMeasure(item.unitOfMeasure, !item.isMeasurable)
        }
    }
}

@Composable
private fun ExpandIcon(
    isVisible: Boolean,
    isToggled: Boolean,
    onClick: () -> Unit,
) {
    // When hidden, nothing is composed, so the icon takes no space and the card offers no way to
    // expand.
    if (isVisible) {
        AppIconButton(
            modifier = Modifier.size(14.dp),
            iconRes = if (isToggled) DrawableIds.expandIcon else DrawableIds.collapseIcon,
            onIconClick = onClick,
        )
    }
}

@Composable
private fun ImageContentView(
    image: String?,
    name: String?,
    color: Color,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image pair and its trailing spacer appear only for a non-null, non-empty image
        // string, so the name then starts flush at the card's leading edge.
        if (!image.isNullOrEmpty()) {
            Box {
                // A 32 dp background image sits under a 30 dp item image, both centred in the Box,
                // leaving a thin ring of background around the picture.
                DcaImageView(
                    Modifier
                        .size(Dimens.PaddingDp.size32)
                        .align(Alignment.Center),
                    DrawableIds.imageBackground,
                    configure = {
                        roundCorners(
                            50
                        )
                    },
                )
                DcaImageView(
                    Modifier
                        .size(Dimens.PaddingDp.size30)
                        .align(
                            Alignment.Center
                        ),
                    image,
                )
            }
            Spacer(
                modifier = Modifier
                    .width(Dimens.PaddingDp.size12)
            )
        }
        // The name is limited to one line and ends in an ellipsis, so a long name cannot push the
        // trailing views off the card.
        DcaText(
            dcaText = name ?: "",
            color = color,
            textStyle =
            LocalTextStyle.current.copy(
                fontSize =
                Dimens.FontSizes.textSize14
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun MeasurableItem(item: MeasurableItemEntity) {
    // rememberSaveable keeps the flag across configuration changes, and every item starts
    // collapsed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.Start) {
        // The callback flips the flag, which recomposes both the icon and the ingredient list
        // below the card.
        CardItemView(item, isExpanded, onClick = { isExpanded = !isExpanded })
        AppExpandableTextList(list = item.ingredients, expanded = isExpanded)
    }
}

@Composable
private fun MixedUnitOfMeasure(
    item: UnitOfMeasureEntity?,
    iseVisible: Boolean,
) {
    // A null unit still renders, showing empty text in whatever colour colorFromString gives for a
    // null string.
    if (iseVisible) {
        DcaText(
            dcaText = item?.name ?: "",
            textStyle =
            LocalTextStyle.current.copy(
                fontSize =
                Dimens.FontSizes.textSize14
            ),
            color = item?.textColor.colorFromString(),
        )
    }
}

@Composable
private fun UnitOfMeasureView(
    item: UnitOfMeasureEntity?,
    isVisible: Boolean,
) {
    if (isVisible) {
        // The badge colour comes from the unit's backgroundColor string, and it is clipped to a
        // smaller corner radius than the outer card.
        Card(
            colors =
            CardDefaults.cardColors(
                item?.backgroundColor.colorFromString()
            ),
            shape =
            RoundedCornerShape(corner = CornerSize(Dimens.PaddingDp.size6)),
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal =
                        Dimens
                            .PaddingDp
                            .size8,
                        vertical =
                        Dimens.PaddingDp
                            .size4
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 12 dp unit icon is passed the image string even when it is null, and a 6 dp
                // spacer separates it from the unit name.
                DcaImageView(Modifier.size(Dimens.PaddingDp.size12), item?.image)
                Spacer(modifier = Modifier.width(Dimens.PaddingDp.size6))
                DcaText(
                    dcaText = item?.name ?: "",
                    color = item?.textColor.colorFromString(),
                )
            }
        }
    }
}

/*
 * Renders a horizontally scrolling row of punch cards under an uppercase header, and renders
 * nothing unless there are cards or a load is running. PunchCardList unpacks each card and passes
 * its fields to PunchCardItem, which stacks a label row, a divider, an optional progress bar, a
 * description and an action text. Each sub-view branches on the same isInProgress check. An
 * in-progress card gets the active container colour, its address text and the one-more action,
 * while any other state gets the primary colour, a fixed label and the fill-it action. The same
 * click callback reaches every card's action.
 */
package punchcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.loyalty.ui.LoyaltyActionTextInCard as actionTextInCard
import loyalty.card.LoyaltyCard as loyaltyCard
import app.res.ColorIds
import app.res.Dimens
import designsystem.PunchProgress
import app.res.TextIds
import loyalty.LoyaltyDivider
import app.ui.text2.ColoredText as ColoredSpan
import app.ui.text2.showColoredText
import app.ui.text2.DcaText as showText
import punchcard.PunchCardEntity as PunchCardData

@Composable
fun PunchCardList(
    punchCardList: List<PunchCardData>,
    isCardItemLoading: Boolean,
    onCardItemButtonClicked: () -> Unit,
) {
    // With an empty list and no load running, the whole section, header included, takes no space.
    if (punchCardList.isNotEmpty() || isCardItemLoading) {
        Column {
            // Inside the outer check, an empty list implies loading, so this argument is false.
            // The header therefore shows only when cards exist, and a loading-only state leaves
            // just the empty LazyRow.
            HeaderView(punchCardList.isNotEmpty() || !isCardItemLoading)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.PaddingDp.size8)
            ) {
                // Arguments are positional, and punchedAmount and pointsMaxAmount are both Int, so
                // swapping them would still compile but invert the progress and the remaining
                // count.
                items(punchCardList) { card ->
                    PunchCardItem(
                        onCardItemButtonClicked,
                        card.punchedAmount,
                        card.pointsMaxAmount,
                        card.addressName,
                        card.addressText,
                        card.cardState,
                        isCardItemLoading,
                    )
                }
            }
        }
    }
}

@Composable
private fun PunchCardItem(
    onCardItemButtonClicked: () -> Unit,
    punchedAmount: Int,
    pointsMaxAmount: Int,
    addressName: String,
    addressText: String,
    punchCardState: PickupPointState,
    isCardItemLoading: Boolean,
) {
    val spacerModifier = Modifier.height(Dimens.PaddingDp.size8)
    // Example: max 10 and punched 3 give 7. Nothing clamps this value, so it goes negative when
    // punched exceeds max.
    val remainingAmount = pointsMaxAmount - punchedAmount
    // The container colour follows the card state, while padding follows the loading flag rather
    // than the state.
    loyaltyCard(
        colors = CardDefaults.cardColors(
            containerColor = colorResource(
                if (punchCardState.isInProgress()) {
                    ColorIds.colorCardActive
                } else {
                    ColorIds.colorPrimary
                }
            )
        ),
        hasPadding = isCardItemLoading,
        content = {
            Column(
                modifier = Modifier
                    .sizeIn(maxWidth = 230.dp, minHeight = 170.dp)
                    .padding(Dimens.PaddingDp.contentPadding),
                horizontalAlignment = Alignment.Start,
            ) {
                LabelContent(
                    addressText = addressText,
                    addressName = addressName,
                    punchCardState = punchCardState
                )
                Spacer(spacerModifier)
                LoyaltyDivider()
                Spacer(spacerModifier)
                // Cards without a punch limit show no progress row
                if (pointsMaxAmount != 0) {
                    // The progress bar receives the raw punched and max counts, not the remaining
                    // amount.
                    PunchProgress(punchedAmount, pointsMaxAmount)
                    Spacer(spacerModifier)
                }
                // The remaining amount goes into DescriptionView's parameter named punchedAmount,
                // so the text shows 7 in the example above.
                DescriptionView(punchCardState, remainingAmount, addressName)
                Spacer(Modifier.height(Dimens.PaddingDp.size8))
                ActionTextView(punchCardState, onCardItemButtonClicked)
            }
        }
    )
}

@Composable
private fun ActionTextView(
    punchCardState: PickupPointState,
    onCardItemButtonClicked: () -> Unit
) {
    // Both branches invoke the same callback, and only the label and styling differ by state.
    if (punchCardState.isInProgress()) {
        actionTextInCard(
            text = stringResource(TextIds.textPunchCardOneMore),
            onClick = { onCardItemButtonClicked() },
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Start),
        )
    } else {
        // Non-progress cards get explicit colours, a background and rounded corners instead of the
        // default action look.
        actionTextInCard(
            text = stringResource(TextIds.textPunchCardFillIt),
            onClick = { onCardItemButtonClicked() },
            color = colorResource(ColorIds.colorPrimary),
            backgroundColor = colorResource(ColorIds.colorDisabled),
            iconRes = ColorIds.colorPrimary,
            cornerRadius = Dimens.PaddingDp.size8,
        )
    }
}

@Composable
private fun DescriptionView(
    punchCardState: PickupPointState,
    punchedAmount: Int,
    addressName: String
) {
    // The highlighted spans use the same values that are formatted into the string, so the number
    // and the address name appear in primary colour within the sentence.
    if (punchCardState.isInProgress()) {
        val color = colorResource(ColorIds.colorPrimary)
        val text = stringResource(TextIds.textShelterPunched, punchedAmount, addressName)
        showColoredText(
            fullText = text,
            color = color,
            coloredTextList = listOf(
                ColoredSpan(
                    text = punchedAmount.toString(),
                    color = color
                ),
                ColoredSpan(
                    text = addressName,
                    color = color
                ),
            )
        )
    } else {
        // Other states format only the address name, and the full text and its span are both
        // white.
        val text =
            stringResource(TextIds.textShelterImprovement, addressName)
        showColoredText(
            fullText = text,
            color = Color.White,
            coloredTextList = listOf(
                ColoredSpan(
                    text = addressName,
                    color = Color.White,
                ),
            )
        )
    }
}

@Composable
private fun HeaderView(isNeedToShow: Boolean) {
    // When false, neither the header nor its trailing spacer is emitted.
    if (isNeedToShow) {
        showText(
            dcaText = stringResource(TextIds.textPunchCardHeader).uppercase(),
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize18),
            color = colorResource(ColorIds.colorPrimary),
        )
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size8))
    }
}

@Composable
private fun LabelContent(
    addressText: String,
    addressName: String,
    punchCardState: PickupPointState
) {
    // Three parallel choices on the same state decide the name colour, the right-hand text and its
    // colour.
    val cardColor =
        if (punchCardState.isInProgress()) {
            ColorIds.colorPrimary
        } else {
            ColorIds.colorDisabled
        }
    val descriptionText =
        if (punchCardState.isInProgress()) {
            addressText
        } else {
            stringResource(TextIds.textPunchCardLeft)
        }
    val descriptionColor = if (punchCardState.isInProgress()) {
        ColorIds.colorSecondary
    } else {
        ColorIds.colorDisabled
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill false lets a long name shrink to one ellipsized line, so the
        // right-hand text keeps its width, while a short name takes only the space it needs.
        showText(
            modifier = Modifier.weight(1f, fill = false),
            dcaText = addressName,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize18),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = true,
            color = colorResource(cardColor)
        )
        Spacer(Modifier.width(Dimens.PaddingDp.itemSpacing))
        showText(
            dcaText = descriptionText,
            textStyle = TextStyle(fontSize = Dimens.FontSizes.textSize18),
            color = colorResource(descriptionColor)
        )
    }
}

/**
 * The state is looked up again by its name through fromName, and only a lookup that yields
 * Progress counts as in progress.
 */
private fun PickupPointState.isInProgress() =
    PickupPointState.fromName(name) == PickupPointState.Progress

/*
 * Renders a loyalty tiers screen as one lazy list: a summary card at the top, then for each tier a
 * header row, its benefits as bullets and a show more or show less toggle. TiersList keeps a
 * remembered set of expanded tier indices. Tapping a toggle adds or removes that tier's index,
 * which recomposes the list, and takeVisible then trims each collapsed tier to three benefits.
 * While uiState.isLoading is true, only the card and the bottom progress bar show, with tier rows
 * and benefits left out.
 */
package account.tiers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.ui.icon.AppIcon
import app.ui.text2.DcaText
import app.ui.ext.ContextUtils
import app.ui.ext.joinNonEmpty
import app.res.Dimens.FontSizes
import app.res.Dimens.PaddingDp
import app.res.Dimens
import app.R
import app.loyalty.ui.LoyaltyActionTextInCard
import app.ui.LoyaltyProgressBar
import loyalty.card.LoyaltyTiersCardV2
import loyalty.tiers.TiersUiState

/**
 * Shows one tier header: the title with its points line on the left and, on the right, an untinted
 * icon whose drawable id is looked up by name through the current context, followed by a faded
 * divider.
 */
@Composable
fun TierItem(
    title: String,
    iconName: String,
    tierRequiredText: String
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TierPointText(title, tierRequiredText)
            AppIcon(
                iconRes = ContextUtils.getDrawableId(LocalContext.current, iconName),
                tinted = false
            )
        }
        // The divider sits 8dp below the row and is drawn at half the alpha of the default divider
        // color.
        HorizontalDivider(
            modifier = Modifier.padding(top = PaddingDp.size8),
            color = DividerDefaults.color.copy(alpha = 0.5f)
        )
    }
}

/**
 * Stacks the tier title (16sp, primary color) above its points line (12sp, secondary color), each
 * kept to a single line.
 */
@Composable
private fun TierPointText(title: String, tierRequiredText: String) {
    Column {
        DcaText(
            dcaText = title,
            maxLines = 1,
            color = colorResource(R.color.text_primary),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize16)
        )
        // The tier's required-points text is joined with the localized points label by
        // joinNonEmpty.
        val pointsText = tierRequiredText.joinNonEmpty(stringResource(R.string.points))
        DcaText(
            dcaText = pointsText,
            maxLines = 1,
            color = colorResource(R.color.text_secondary),
            textStyle = TextStyle(fontSize = FontSizes.textSize12)
        )
    }
}

@Composable
fun TiersList(
    modifier: Modifier = Modifier,
    uiState: TiersUiState,
) {
    // Expansion is keyed by position in tierItems, not by tier, so if the list is reordered, the
    // expanded state stays with the slot and not with the tier. Plain remember keeps it across
    // recompositions but not across configuration changes.
    var expandedIndices by remember { mutableStateOf(setOf<Int>()) }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(PaddingDp.size16),
        verticalArrangement = Arrangement.spacedBy(PaddingDp.size8)
    ) {
        // Each tier adds several lazy items. The first tier's slot also carries the summary card,
        // so the card appears only when tierItems is not empty.
        uiState.tierItems.forEachIndexed { index, item ->
            item {
                // The card is outside the isLoading check, so it stays visible while loading and
                // only passes isLoading on as showProgress.
                if (index == 0) {
                    // A null maxRequired on the current tier marks the top tier: showPoints
                    // becomes true and nextTierPoints becomes null.
                    LoyaltyTiersCardV2(
                        tierName = uiState.currentTier?.name.orEmpty(),
                        tierIconName = uiState.currentTier?.image.orEmpty(),
                        showPoints = uiState.currentTier?.maxRequired == null,
                        showProgress = uiState.isLoading,
                        tierPoints = uiState.pointsToReachTier,
                        tierDescription = uiState.tierToReach,
                        progress = uiState.progressPercentage,
                        currentPoints = uiState.tierPoints,
                        nextTierPoints = uiState.currentTier?.maxRequired?.let { it.toInt() },
                    )
                    Spacer(modifier = Modifier.height(PaddingDp.size16))
                }
            }
            // While loading, each tier adds only its (possibly empty) first item, so no headers,
            // benefits or toggles are shown.
            if (!uiState.isLoading) {
                item {
                    TierItem(
                        title = item.tierName,
                        iconName = item.tierIconName,
                        tierRequiredText = item.tierRequiredText
                    )
                }
                // Example: a collapsed tier with 5 benefits shows 3 bullets and "show more". A tap
                // adds its index, and the next composition shows all 5 with "show less".
                val isCurrentExpanded = expandedIndices.contains(index)
                val allItems = item.benefitsList
                val visibleItems = allItems.takeVisible(isCurrentExpanded)

                items(visibleItems) {
                    BenefitItem(title = it)
                }
                item {
                    // The toggle appears only when there are more than three benefits. With three
                    // or fewer, takeVisible already returns the whole list, so a toggle would
                    // change nothing.
                    if (allItems.size > 3) {
                        LoyaltyActionTextInCard(
                            text = getActionText(isCurrentExpanded),
                            showIcon = false,
                            onClick = {
                                expandedIndices =
                                    if (isCurrentExpanded) expandedIndices - index else expandedIndices + index
                            },
                            color = colorResource(R.color.text_primary),
                            backgroundColor = colorResource(R.color.accent),
                        )
                    }
                }
            }
        }
        // The progress bar is always the last item, and its visible flag follows isLoading, so the
        // list keeps the same final slot in both states.
        item {
            LoyaltyProgressBar(
                height = Dimens.smallSpacing,
                visible = uiState.isLoading
            )
        }
    }
}

/**
 * A benefit line: a dark gray circular bullet with 8dp padding, then an 8dp gap and the benefit
 * text at 14sp.
 */
@Composable
private fun BenefitItem(title: String) {
    Row {
        Box(
            modifier = Modifier
                .padding(PaddingDp.size8)
                .size(PaddingDp.bulletSize)
                .background(Color.DarkGray, CircleShape)
        )
        Spacer(modifier = Modifier.width(PaddingDp.size8))
        DcaText(
            dcaText = title,
            textStyle = TextStyle(fontSize = FontSizes.textSize14),
            color = colorResource(R.color.text_secondary)
        )
    }
}

/**
 * This is composable only because stringResource needs a composition to read the localized label.
 */
@Composable
private fun getActionText(isCurrentExpanded: Boolean): String {
    return stringResource(if (isCurrentExpanded) R.string.show_less else R.string.show_more)
}

// A collapsed tier shows only its first three benefits.
private fun List<String>.takeVisible(isExpanded: Boolean): List<String> {
    // An expanded tier gets the list back as it is. take(3) on a shorter list returns all of its
    // elements.
    if (isExpanded) {
        return this
    }
    return take(3)
}

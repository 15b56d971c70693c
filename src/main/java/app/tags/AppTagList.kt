/*
 * Renders tags as chips in a wrapping row, optionally truncated, and routes clicks. AppTagList
 * holds the visible list in remembered state; clicks on two badge ids rewrite that state to expand
 * or collapse, and other clicks go to onTagClick. TagItem draws one chip, and getTagContent turns
 * AppTagType codes into display text.
 */
package app.tags

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.res.Dimens
import app.res.StringIds
import app.res.TextIds
import app.ui.ext.getComposeColor as resolveColor
import app.ui.icon.AppIcon
import app.ui.text2.DcaText as AppText

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppTagList(
    modifier: Modifier = Modifier,
    tags: List<AppTagListEntity>?,
    limit: Int = 0,
    onTagClick: (AppTagListEntity) -> Unit
) {
    // A null or empty list composes nothing, not even the FlowRow.
    if (tags.isNullOrEmpty()) return
    var listTags by remember(tags, limit) {
        // Recomputed when tags or limit change. A limit of 0 disables truncation. With limit
        // 3 and six tags, four entries are kept.
        mutableStateOf(if (limit != 0 && tags.size > limit) tags.take(limit + 1) else tags)
    }
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Handlers are remembered per position and rebuilt when the tags or limit change.
        listTags.forEach { entity ->
            TagItem(entity, remember(tags, limit) {
                { tag: AppTagListEntity ->
                    // Special badge ids expand the full list or collapse it back to the limit
                    when (tag.id) {
                        "tags_limit_badge_id" -> {
                            // Expanding shows the whole input minus the badge itself; with six
                            // tags and the badge fourth, five are shown.
                            val newTags = tags.toMutableList().apply { remove(tag) }
                            // This state lasts until tags or limit change, which rebuilds it by
                            // the truncation rule.
                            listTags = newTags
                        }
                        "collapse_badge_id" -> {
                            // Collapsing takes the same limit + 1 slice of the input as the
                            // initial truncation when limit is non-zero.
                            listTags = tags.take(limit + 1)
                        }
                        else -> onTagClick(tag)
                    }
                }
            })
        }
    }
}

/**
 * Draws one chip followed by a gap; clicking the chip passes this entity to onTagClick.
 */
@Composable
private fun TagItem(
    tag: AppTagListEntity,
    onTagClick: (AppTagListEntity) -> Unit
) {
    val paddingDp = Dimens.PaddingDp
    // Vertical padding comes before shadow, background and clickable, so that spacing stays
    // outside the colored, clickable area.
    Box(
        modifier = Modifier
            .padding(vertical = paddingDp.size4)
            .shadow(paddingDp.size1, RoundedCornerShape(paddingDp.size6))
            .background(tag.backgroundColor.resolveColor())
            .clickable(onClick = { onTagClick(tag) }),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(vertical = paddingDp.size4, horizontal = paddingDp.size8),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A start icon adds a spacer before the text, and its tint falls back to
            // StringIds.TAG_ICON_TINT when the entity gives none.
            tag.startIcon?.let { startIconId ->
                AppIcon(
                    modifier = Modifier.size(paddingDp.size16),
                    iconRes = startIconId,
                    color = colorResource(tag.startIconTintColor ?: StringIds.TAG_ICON_TINT)
                )
                Spacer(modifier = Modifier.width(paddingDp.size6))
            }
            // A single ellipsized line keeps each chip one text line tall.
            AppText(
                dcaText = getTagContent(tag.content),
                color = tag.textColor.resolveColor(StringIds.TAG_TEXT_COLOR),
                textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize13),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            tag.endIcon?.let { endIconId ->
                Spacer(modifier = Modifier.width(paddingDp.size6))
                AppIcon(
                    modifier = Modifier.size(paddingDp.size16),
                    iconRes = endIconId,
                    color = colorResource(tag.endIconTintColor ?: StringIds.TAG_ICON_TINT)
                )
            }
        }
    }
    // Emitted after the Box, this spacer is its own FlowRow item and gives the horizontal gap
    // between chips.
    Spacer(modifier = Modifier.width(paddingDp.size4))
}

@Composable
private fun getTagContent(content: String?): String {
    // Only exact codes match: "customizable" becomes a localized label, "mto" gets a localized
    // suffix appended, and other content shows as is, with null as an empty string.
    return when (content) {
        AppTagType.CUSTOMIZABLE.code -> stringResource(id = TextIds.TAG_CUSTOMIZABLE)
        AppTagType.MTO.code -> content + stringResource(id = TextIds.TAG_MTO_SUFFIX)
        else -> content.orEmpty()
    }
}

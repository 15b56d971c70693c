/*
 * Renders a branch's working hours as rows in a lazy list. WorkingHoursItems first sends the
 * entries through mergeByDescription. That function groups days that share a description and uses
 * isContiguous to decide whether a group collapses into one ranged title built from getDayName.
 * Each resulting entry becomes a WorkingHoursItem row: an icon slot, then the title above the
 * description in the secondary text color.
 */
package app.branch

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.res.Dimens
import app.R
import app.ui.icon.AppIcon
import app.ui.text2.DcaText

@Composable
private fun IconContent(
    modifier: Modifier,
    icon: Int?
) {
    // Both branches use the caller's fixed-size modifier, so the slot takes the same width whether
    // or not an icon is drawn.
    if (icon == null) {
        Spacer(modifier = modifier)
    } else {
        AppIcon(
            modifier = modifier,
            iconRes = icon
        )
    }
}

@Composable
private fun WorkingHoursItemTextContent(title: String, description: String) {
    Column {
        DcaText(
            dcaText = title,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14)
        )

        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size4))

        val color = colorResource(R.color.text_secondary)

        DcaText(
            dcaText = description,
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
            color = color
        )
    }
}

@Composable
private fun WorkingHoursItem(
    modifier: Modifier,
    icon: Int? = null,
    title: String,
    description: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconContent(
            modifier = Modifier.size(Dimens.ComponentSizes.size20),
            icon = icon
        )
        // Keeps a gap between the icon slot and the text column.
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size8))
        WorkingHoursItemTextContent(title, description)
    }
}

/**
 * Adds one row per merged working-hours entry; only the first row shows [icon].
 */
fun LazyListScope.WorkingHoursItems(
    modifier: Modifier = Modifier,
    context: Context,
    @DrawableRes icon: Int = R.drawable.ic_working_hours,
    items: List<AppBranchWorkingHoursEntity>
) {
    // Merging runs in the list builder before any item exists, so the row count is
    // mergedItems.size, which can be smaller than items.size.
    val mergedItems = mergeByDescription(context, items)
    items(mergedItems.size) { index ->
        val item = mergedItems[index]

        // Later rows pass null, so IconContent draws an equal-sized Spacer and every title still
        // starts in the same column.
        @DrawableRes val resIcon: Int? = if (index == 0) icon else null
        WorkingHoursItem(
            modifier = modifier,
            icon = resIcon,
            title = item.title.orEmpty(),
            description = item.description.orEmpty()
        )
        // The Spacer sits inside the same lazy item, so the gap follows every row, including the
        // last.
        Spacer(modifier = Modifier.padding(Dimens.PaddingDp.size8))
    }
}

/**
 * Groups days with the same hours into a single "first - last" entry.
 * Merged entries come first, followed by the days that have unique hours.
 */
private fun mergeByDescription(
    context: Context,
    items: List<AppBranchWorkingHoursEntity>?
): List<AppBranchWorkingHoursEntity> {
    // result gathers single-day entries and mergeList gathers ranges; the two lists are joined at
    // the end so that ranges come first.
    val result = mutableListOf<AppBranchWorkingHoursEntity>()
    val mergeList = mutableListOf<AppBranchWorkingHoursEntity>()

    // groupBy orders groups by where each description first appears and keeps each group's days in
    // input order. Entries with a null description form one group together, and a null items list
    // yields an empty result.
    val grouped = items?.groupBy { it.description }

    grouped?.forEach { (_, groupItems) ->

        if (groupItems.isEmpty()) return@forEach

        // One-day groups fail the size check and are listed on their own, as are groups whose days
        // are not adjacent.
        if (groupItems.size > 1 && isContiguous(items, groupItems)) {

            // Only the first and last days name the range, so a group merges only when its days
            // sit next to each other in the input; otherwise each day is listed on its own.
            val firstItem = groupItems.firstOrNull()
            val lastItem = groupItems.lastOrNull()

            val day1 = getDayName(context, firstItem?.title)
            val day2 = getDayName(context, lastItem?.title)

            val formattedTitle =
                "$day1 - $day2"

            // The merged entry takes its description and icon from the first day of the run.
            mergeList.add(
                AppBranchWorkingHoursEntity(
                    title = formattedTitle,
                    description = firstItem?.description,
                    icon = firstItem?.icon
                )
            )

        } else {

            groupItems.forEach { item ->

                val day = getDayName(context, item.title)

                result.add(
                    AppBranchWorkingHoursEntity(
                        title = day,
                        description = item.description,
                        icon = item.icon
                    )
                )
            }
        }
    }

    mergeList.addAll(result)

    return mergeList
}

/**
 * Reports whether a group's days occupy one unbroken stretch of the input list.
 */
private fun isContiguous(
    items: List<AppBranchWorkingHoursEntity>?,
    groupItems: List<AppBranchWorkingHoursEntity>
): Boolean {
    // Identity (===) locates the exact instances, so an equal duplicate entry earlier in the list
    // can't be taken for the group's end.
    val first = items.orEmpty().indexOfFirst { it === groupItems.first() }
    val last = items.orEmpty().indexOfFirst { it === groupItems.last() }
    // Days Monday to Friday at indices 0 to 4 give 4 - 0 == 5 - 1, so the check is true. Monday,
    // Tuesday and Thursday at 0, 1 and 3 give 3 != 2, so it is false.
    return last - first == groupItems.size - 1
}

private fun getDayName(context: Context, title: String?): String {

    // Matching is exact and case-sensitive, so a title other than these seven uppercase names,
    // including null, falls to the else branch.
    return when (title) {

        "MONDAY" -> context.getString(R.string.monday)
        "TUESDAY" -> context.getString(R.string.tuesday)
        "WEDNESDAY" -> context.getString(R.string.wednesday)
        "THURSDAY" -> context.getString(R.string.thursday)
        "FRIDAY" -> context.getString(R.string.friday)
        "SATURDAY" -> context.getString(R.string.saturday)
        "SUNDAY" -> context.getString(R.string.sunday)

        // Unknown values fall back to Monday.
        else -> context.getString(R.string.monday)
    }
}

/*
 * Renders a scrollable settings list made of an optional title row, one tappable row per entry,
 * and an optional trailing composable. AppSettingList passes each entity to SettingItem.
 * SettingItem lays out the ContentView text beside an icon and draws a divider under every row it
 * is not told to treat as last. A tap goes from SettingItem's Surface back into AppSettingList,
 * which reports it to the tap tracker and then calls the entity's own listener and the list-wide
 * callback.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.analytics2.TapTrackers
import app.ui.ext.PriceFormatter
import app.ui.icon.AppIcon
import app.res.Dimens
import app.res.Dimens.FontSizes
import app.R
import app.ui.text2.DcaText

@Composable
fun AppSettingList(
    modifier: Modifier = Modifier,
    title: String = "",
    items: List<AppSettingListEntity>? = emptyList(),
    header: (@Composable () -> Unit)? = null,
    onItemClick: ((AppSettingListEntity) -> Unit)? = null
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        // An empty title, which is the default, adds no title row, so the entries start at the top
        // of the list.
        if (title.isNotEmpty()) {
            item {
                DcaText(
                    modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                    color = colorResource(R.color.text_primary),
                    textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.headerTextSize),
                    dcaText = title
                )
            }
        }
        // A null list is treated as empty, so only the title and trailing rows can appear.
        items(items ?: emptyList()) { item ->
            val currentContext = LocalContext.current
            SettingItem(
                title = item.title ?: "",
                description = item.description ?: "",
                icon = item.actionIconRes,
                // true for the last entry, which is drawn without a divider
                selected = items?.lastOrNull()?.title == item.title) {
                // Tracking runs first and is skipped when no tap tracker is set. The context is
                // read during composition because LocalContext cannot be read inside the
                // non-composable click lambda.
                TapTrackers.tapTracker?.invoke(PriceFormatter.format(item.analyticsName), currentContext.applicationContext)
                // The entity's own listener runs before the list-level callback. Either one may be
                // null, and a null one is skipped.
                item.onClickListener?.invoke(item)
                onItemClick?.invoke(item)
            }
        }
        // Although this slot is named header, it is emitted after all entries, so it appears at
        // the bottom of the list.
        header?.let {
            item {
                it()
            }
        }
    }
}

@Composable
private fun ContentView(modifier: Modifier, title: String, text: String) {
    Column(modifier = modifier.fillMaxWidth()) {
        DcaText(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize14),
            dcaText = title)
        // An empty description drops both the spacer and the second text line, leaving the title
        // alone in the column.
        if (text.isNotEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.size4))
            DcaText(
                color = colorResource(R.color.text_secondary),
                textStyle = LocalTextStyle.current.copy(fontSize = FontSizes.textSize12),
                dcaText = text)
        }
    }
}

@Composable
fun SettingItem(title: String, description: String = "", icon: Int?, selected: Boolean, onItemClick: () -> Unit) {
    Surface(onClick = onItemClick, color = Color.White) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.itemHorizontalPadding, vertical = Dimens.itemVerticalPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.width(Dimens.itemStartSpacing))
                // A weight with fill = false lets the text shrink to make room for the icon but
                // keeps short text at its natural width. With Arrangement.Center, this keeps the
                // text and icon grouped in the middle of the row.
                ContentView(
                    modifier = Modifier.weight(1f, fill = false),
                    title = title,
                    text = description)
                Spacer(modifier = Modifier.width(Dimens.itemHorizontalPadding))
                AppIcon(
                    iconRes = icon,
                    modifier = Modifier
                        .size(22.dp)
                )
            }
            // Entries are separated by a divider; the last one has none
            if (!selected) {
                // The start padding indents the divider so it begins at the horizontal inset
                // rather than at the row's edge.
                Divider(
                    modifier = Modifier.padding(start = Dimens.horizontalPadding),
                    color = Color.Gray.copy(alpha = 0.5f))
            }
        }
    }
}

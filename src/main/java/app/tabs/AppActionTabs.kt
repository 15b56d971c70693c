/*
 * Draws a full-width TabRow with one Tab per TabItem, coloring the selected tab with color and the
 * others gray. The caller owns the selection: it receives the tapped index through onClick and
 * must pass the new selectedIndex back. Null tabs give an empty row.
 */
package app.tabs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R
import kotlinx.collections.immutable.ImmutableList

/** App tabs. */
@Composable
fun AppActionTabs(
    tabs: ImmutableList<TabItem>?,
    selectedIndex: Int,
    text: @Composable (item: TabItem) -> Unit,
    color: Color = colorResource(R.color.tab_selected),
    onClick: (Int) -> Unit,
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth(),
        indicator = {
            if (selectedIndex < it.size) {
            // The indicator is drawn only when selectedIndex is below the number of tab positions.
            // For example, index 3 with three tabs shows no underline.
            TabRowDefaults.Indicator(
                modifier = Modifier
                    .tabIndicatorOffset(it[selectedIndex]),
                color = color,
            )
            }
        },
    ) {
        // remember is keyed on onClick and index, so each tab keeps the same click lambda across
        // recompositions until the handler or its position changes.
        tabs?.forEachIndexed { index, item ->
            Tab(
                modifier = Modifier,
                selected = selectedIndex == index,
                selectedContentColor = color,
                unselectedContentColor = Color.Gray,
                onClick = remember(onClick, index) { { onClick(index) } },
                text = { text(item) },
            )
        }
    }
}

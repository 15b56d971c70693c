/*
 * Adds a single lazy-list item that shows a titled AppChooseType row of choice entities. The title
 * comes from a string resource, and item clicks go to an optional callback. Passing null leaves
 * the row without a click handler.
 */
package app.company

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.choosetype.AppChooseType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.res.Dimens

fun LazyListScope.addTypeItems(
    titleModifier: Modifier,
    titleRes: Int,
    chooseTypeList: List<ChooseTypeItem>,
    onChooseTypeClick: ((paymentType: ChooseTypeItem) -> Unit)? = null,
) {
    // Title and every choice sit in one item, so they scroll as a single unit.
    item {
        // LocalContext is readable only during composition, so the string is resolved inside the
        // item lambda and not in the extension body.
        val context = LocalContext.current
        val iconModifier = Modifier.width(100.dp)
        AppChooseType(
            modifier = Modifier
                .fillMaxWidth(),
            titleModifier = titleModifier
                .padding(
                    top = Dimens.PaddingDp.size12,
                ),
            itemModifier = iconModifier,
            title = context.getString(titleRes),
            items = chooseTypeList,
            onItemClick = onChooseTypeClick,
        )
    }
}

/*
 * Lays out delivery-type options through deliveryTypeList, sizing each item from the width of a
 * BoxWithConstraints. The time selector uses a row of 70dp items that share the width among all
 * types; the type selector uses a column of 100dp items and never divides the width by more than
 * four.
 */
package delivery

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import app.resources2.ResourceIds
import app.delivery.choose.Orientation
import app.delivery.choose.deliveryTypeList
import kotlin.math.min

@Composable
fun showTimeTypeSelection(modifier: Modifier = Modifier, deliveryTypes: List<ChooseTypeItem>, onChooseTypeClicked: (ChooseTypeItem) -> Unit) {
    BoxWithConstraints {
        val title = stringResource(ResourceIds.timeTypeSelectionTitle)
        // All items share the full width: at a 360dp maxWidth with 3 types, each item is 120dp.
        // The outer modifier goes to the list, not to the box.
        val modifier3 = Modifier
            .width(maxWidth.div(deliveryTypes.size))
            .height(70.dp)
        deliveryTypeList(modifier = modifier, itemModifier = modifier3, lazyStyle = Orientation.ROW, title = title, items = deliveryTypes, onItemClick = onChooseTypeClicked)
    }
}

@Composable
fun showTypeSelection(deliveryTypes: List<ChooseTypeItem>) {
    BoxWithConstraints {
        // The divisor stops at four: with 6 types at 360dp, each item is still 90dp, so together
        // they are wider than the box.
        val modifier2 = Modifier
            .width(maxWidth.div(min(deliveryTypes.size, 4)))
            .height(100.dp)
        deliveryTypeList(itemModifier = modifier2, lazyStyle = Orientation.COLUMN, itemWeight = 0.4f, items = deliveryTypes)
    }
}

/*
 * Renders a scrollable list of delivery locations as selectable rows, each with a status icon, a
 * title, an address, a working-hours badge, a distance, a radio button and an optional distance
 * warning. Data passes from AppDeliveryLocationPicker through PickerItem into ContentView and its
 * small text helpers, and each helper decides for itself whether to draw anything, often by
 * returning early. No selection state is kept here: the caller supplies selectedItem and is told
 * of taps through onSelected. The item's validity picks the valid or invalid colours, and its
 * working-hours status decides both the badge text and whether a separate hours line appears.
 */
package app.ui.locationpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.content.ContextCompat
import app.ui.icon.AppIcon
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.res.Dimens
import app.R
import app.ui.text2.DcaText as AppText

@Composable
private fun AddressDetailText(address: String) {
    // An empty address draws nothing, so the ContentView spacers around it still take up their
    // height.
    if (address.isEmpty()) {
        return
    }
    AppText(
        dcaText = address,
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.fillMaxWidth(),
        color = Color.LightGray
    )
}

/**
 * Stateless: a tap never changes which row looks selected until the caller passes a new
 * selectedItem.
 */
@Composable
fun AppDeliveryLocationPicker(
    modifier: Modifier = Modifier,
    items: ImmutableList<LocationPickerItemEntity>? = persistentListOf(),
    selectedItem: LocationPickerItemEntity? = null,
    onSelected: (LocationPickerItemEntity) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = Dimens.PaddingDp.size16,
            vertical = Dimens.PaddingDp.size6
        ),
        verticalArrangement = Arrangement.spacedBy(
            Dimens.PaddingDp.size16
        )
    ) {
        // A null list and an empty list both produce a list with no rows, showing only the content
        // padding.
        if (!items.isNullOrEmpty()) {
            // The whole row surface and the radio button call the same onSelected with the same
            // item, so tapping either one has the same effect.
            items(items) { item ->
                Surface(
                    onClick = { onSelected(item) },
                    color = Color.White
                ) {
                    // Selection is decided by equals, so a different instance with equal content
                    // also counts as selected.
                    PickerItem(
                        item = item,
                        isSelected = item == selectedItem,
                        onSelect = { onSelected(item) }
                    )
                }
            }
        }
    }
}

@Composable
private fun BadgeView(status: WorkingHoursStatus?, workingHoursText: String?, isValid: Boolean) {
    // A null status is treated as NONE, so no badge is drawn, and neither is its background.
    if (WorkingHoursStatus.find(status ?: WorkingHoursStatus.NONE) == WorkingHoursStatus.NONE) {
        return
    }
    // The text colour is always the invalid colour. Only the 30 % alpha background follows the
    // item's validity.
    AppText(
        dcaText = GetClosedTimeText(
            status,
            workingHoursText.orEmpty()
        ),
        modifier = Modifier
            .background(
                getItemStatusColor(isValid).copy(alpha = 0.3f),
                RoundedCornerShape(Dimens.PaddingDp.size4)
            )
            .padding(Dimens.PaddingDp.size4),
        color = colorResource(R.color.status_invalid)
    )
}

@Composable
private fun ContentView(modifier: Modifier, item: LocationPickerItemEntity) {
    // The order is title, address, badge row, then hours line, with a fixed spacer between each
    // pair even when a helper draws nothing.
    Column(
        modifier = modifier
    ) {
        TitleRow(
            modifier = Modifier,
            isSelected = item.isValid,
            title = item.title
        )
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size2))
        AddressDetailText(address = item.address)
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size2))
        WorkingHoursBadgeRow(
            item = item
        )
        Spacer(modifier = Modifier.height(Dimens.PaddingDp.size2))
        WorkingHoursText(
            workingHoursText = item.branchOpenTimes,
            status = item.workingHoursStatus
        )
    }
}

@Composable
private fun DistanceText(distance: String?) {
    val context = LocalContext.current
    // The distance is hidden unless fine location is granted. The check compares the result with
    // 0, the value of PackageManager.PERMISSION_GRANTED.
    val permission: String = "android.permission.ACCESS_FINE_LOCATION"
    // The check runs on every recomposition, so a permission granted later shows up the next time
    // this row recomposes.
    val isGranted = ContextCompat.checkSelfPermission(context, permission) == 0

    // The distance is only meaningful when the location permission has been granted
    if (!distance.isNullOrEmpty() && isGranted) {
        AppText(
            dcaText = stringResource(R.string.distance_format, distance),
            textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
            color = Color.LightGray
        )
    }
}

@Composable
private fun DistanceWarningText(isWarningDistanceMessageVisible: Boolean?) {
    // Only an explicit false hides the warning. Both true and null show it.
    if (isWarningDistanceMessageVisible == false) {
        return
    }
    AppText(
        dcaText = stringResource(R.string.distance_warning),
        modifier = Modifier
            .padding(
                top = Dimens.PaddingDp.topPadding,
                end = Dimens.PaddingDp.size26
            )
            .background(
                colorResource(R.color.warning_background),
                RoundedCornerShape(Dimens.PaddingDp.size10)
            )
            .padding(Dimens.PaddingDp.size8),
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize13),
        color = Color.Black
    )
}

@Composable
private fun GetClosedTimeText(status: WorkingHoursStatus?, workingHoursText: String): String {
    // Maps the status to badge text. For example, CLOSED_AT_THIS_TIME with hours "09:00-18:00"
    // gives the closed-at-this-time string followed by " | 09:00-18:00", while CLOSED_TODAY leaves
    // the hours out.
    return when (WorkingHoursStatus.find(status ?: WorkingHoursStatus.NONE)) {
        WorkingHoursStatus.CLOSED_TODAY -> stringResource(R.string.closed_today)
        WorkingHoursStatus.CLOSED_AT_THIS_TIME -> stringResource(R.string.closed_at_this_time) + " | " + workingHoursText
        WorkingHoursStatus.NONE -> ""
    }
}

@Composable
private fun IconView(isValid: Boolean, validIcon: Int?, invalidIcon: Int?) {
    // The icon switches between item.icon and item.negativeIcon by validity and is tinted with the
    // matching status colour.
    AppIcon(
        iconRes = if (isValid) validIcon else invalidIcon,
        color = getItemStatusColor(isValid),
        tinted = true
    )
}

@Composable
private fun PickerItem(
    item: LocationPickerItemEntity,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            IconView(
                item.isValid,
                item.icon,
                item.negativeIcon
            )
            Spacer(
                modifier = Modifier.width(Dimens.PaddingDp.iconSpacing)
            )
            // Weight with fill = false lets the content shrink to leave room for the radio button
            // without pushing it off the row, and the content does not stretch past what it needs.
            ContentView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                item = item
            )
            RadioButtonView(
                selected = isSelected,
                onClick = onSelect
            )
        }
        // The warning sits below the whole row rather than beside the content, so it spans the
        // icon column as well.
        DistanceWarningText(item.isWarningDistanceMessageVisible)
    }
}

@Composable
private fun RadioButtonView(selected: Boolean, onClick: () -> Unit) {
    // Only the selected colour is overridden. The unselected colour comes from the Material
    // defaults.
    RadioButton(
        selected = selected,
        onClick = onClick,
        colors = RadioButtonDefaults.colors(
            selectedColor = colorResource(R.color.status_valid)
        )
    )
}

@Composable
private fun TitleRow(modifier: Modifier, isSelected: Boolean?, title: String) {
    // Despite the parameter name, ContentView passes item.isValid here, so the title colour shows
    // validity, not selection. A null value gets the invalid colour.
    val colorId = if (isSelected == true) {
        R.color.title_valid
    } else {
        R.color.status_invalid
    }
    AppText(
        dcaText = title,
        modifier = modifier,
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize18),
        color = colorResource(colorId)
    )
}

@Composable
private fun WorkingHoursBadgeRow(item: LocationPickerItemEntity) {
    // SpaceBetween pushes the badge to the start and the distance to the end. When the badge is
    // absent, the distance sits at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BadgeView(
            status = item.workingHoursStatus,
            workingHoursText = item.branchOpenTimes,
            isValid = item.isValid
        )
        DistanceText(distance = item.distance)
    }
}

@Composable
private fun WorkingHoursText(workingHoursText: String?, status: WorkingHoursStatus?) {
    // When closed at this time the opening hours are already shown inside the badge
    if (workingHoursText.isNullOrEmpty() || WorkingHoursStatus.find(status ?: WorkingHoursStatus.NONE) == WorkingHoursStatus.CLOSED_AT_THIS_TIME) {
        return
    }
    AppText(
        dcaText = workingHoursText,
        textStyle = LocalTextStyle.current.copy(fontSize = Dimens.FontSizes.textSize14),
        color = Color.LightGray
    )
}

@Composable
private fun getItemStatusColor(isValid: Boolean?): Color {
    // Any value other than true, including null, resolves to the invalid colour.
    return colorResource(
        if (isValid == true) {
            R.color.status_valid
        } else {
            R.color.status_invalid
        }
    )
}

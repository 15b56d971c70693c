package picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.locationpicker.AppDeliveryLocationPicker
import app.ui.locationpicker.LocationPickerItemEntity
import async.Async

/** The branch list's picker: the app's location rows, the selected one marked. */
@Composable
fun AppPickerView(
    modifier: Modifier,
    items: Async<LocationPickerItemEntity>?,
    selectedItem: LocationPickerItemEntity?,
    onItemSelected: (LocationPickerItemEntity) -> Unit,
) = AppDeliveryLocationPicker(modifier, items, selectedItem, onItemSelected)

/*
 * Draws a map that fills its space, is centred on the delivery location, and carries one marker
 * per branch. The branch markers are passed in as the map's content, so they are drawn after the
 * map's own camera-target marker. A null branch list draws only that target marker. The selected
 * branch differs only in the icon theme its marker uses.
 */
package app.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.checkout5.DeliveryLocation
import app.ui.ext.NumberUtils
import com.google.maps.android.compose.MarkerState
import com.ralralor.dca.uipack.components.map.DcaMapView
import kotlinx.collections.immutable.ImmutableList

@Composable
fun AppMapBranchesMarkedView(
    modifier: Modifier = Modifier,
    branches: ImmutableList<DcaMapView.Branch>?,
    selectedId: String?,
    deliveryLocation: DeliveryLocation?
) {
    AppMapView(
        modifier = modifier.fillMaxSize(),
        deliveryLocation = deliveryLocation,
        content = {
            branches?.forEach { branch ->
                val iconTheme = if (branch.id == selectedId) branch.selectedIconTheme else branch.iconTheme
                // Each marker's icon is built from the branch's own icon plus the chosen theme.
                // The marker state is made anew on every recomposition and is not remembered.
                AppMarker(
                    state = MarkerState(branch.location),
                    icon = NumberUtils.toBitmapDescriptor(branch.icon, LocalContext.current, iconTheme),
                    snippet = branch.description,
                    title = branch.name
                )
            }
        }
    )
}

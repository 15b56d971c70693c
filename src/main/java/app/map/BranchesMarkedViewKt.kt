/*
 * Draws a lite map centred on latLng with one marker per branch, titled with its name and showing
 * its description as snippet. A null branch list gives a plain map with no markers.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.ext.NumberUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState
import com.ralralor.dca.uipack.components.map.DcaMapView

@Composable
fun branchesMarkedView(
    modifier: Modifier = Modifier,
    mapModifier: Modifier = Modifier,
    branches: kotlinx.collections.immutable.ImmutableList<DcaMapView.Branch>?,
    selectedId: String?,
    latLng: LatLng?
) {

    appLiteMap(
        modifier = modifier,
        mapModifier = mapModifier,
        latLng = latLng
    ) {
        branches?.forEach { branch ->
            val isSelected = branch.id == selectedId
            // These theme values are passed as the tint colour, while branch.icon supplies the
            // drawable. A null selectedId selects no branch that has a non-null id.
            val iconResId =
                if (isSelected) branch.selectedIconTheme else branch.iconTheme

            AppMarker(
                state = MarkerState(
                    branch.location
                ),
                icon = NumberUtils.tintedIcon(
                    resId = branch.icon,
                    context = LocalContext.current,
                    color = iconResId
                ),
                snippet = branch.description,
                title = branch.name
            )
        }
    }
}

/*
 * Turns a checkout BranchItem into a map-view branch marker with a fixed pin icon and fixed normal
 * and selected icon themes.
 */
package app.checkout.mapper

import app.resources2.BadgeResources
import app.resources2.ExtraResourceIds
import app.ui.ext.PriceFormatter
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.map.DcaMapView
import app.mapper.Mapper

class BranchMapViewMapper : Mapper<BranchItem, DcaMapView.Branch> {
    override fun apply(input: BranchItem): DcaMapView.Branch {
        // The numeric id becomes a string; when location or either coordinate is missing,
        // PriceFormatter.doubleOrZero receives null instead of a Double.
        return DcaMapView.Branch(
            id = input.id.toString(),
            location = LatLng(
                PriceFormatter.doubleOrZero(input.location?.lat?.toDouble()),
                PriceFormatter.doubleOrZero(input.location?.long?.toDouble())
            ),
            name = input.name,
            description = input.address,
            icon = BadgeResources.pinRes,
            iconTheme = ExtraResourceIds.resIdA,
            selectedIconTheme = ExtraResourceIds.resIdB,
        )
    }

    companion object
}

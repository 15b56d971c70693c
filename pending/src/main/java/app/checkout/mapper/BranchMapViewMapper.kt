package app.checkout.mapper

import app.resources2.BadgeResources
import app.resources2.ExtraResourceIds
import app.ui.ext.PriceFormatter
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.map.DcaMapView
import mapper.Mapper

class BranchMapViewMapper : Mapper<BranchItem, DcaMapView.Branch2> {
    override fun apply(input: BranchItem): DcaMapView.Branch2 {
        // A null location, or a null lat or long, reaches doubleOrZero as null.
        return DcaMapView.Branch2(
            id = input.id.toString(),
            latLng = LatLng(
                PriceFormatter.doubleOrZero(input.location?.lat?.toDouble()),
                PriceFormatter.doubleOrZero(input.location?.long?.toDouble())
            ),
            name = input.name,
            address = input.address,
            image = BadgeResources.pinRes,
            hoursOpenResId = ExtraResourceIds.resIdA,
            hoursCloseResId = ExtraResourceIds.resIdB,
        )
    }

    companion object
}

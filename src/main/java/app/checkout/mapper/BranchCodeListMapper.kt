/*
 * Builds the checkout's list of fulfilment-type options from branch codes. The option whose code
 * equals the delivery type stored in the session is marked as selected. Icons follow the same
 * five-way code match as the picker mapper, with null for unknown codes.
 */
package app.checkout.mapper

import app.choosetype.ChooseImageType
import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchCode
import app.checkout5.DeliveryType
import app.R
import app.mapper.Mapper

class BranchCodeListMapper : Mapper<List<BranchCode>?, List<ChooseTypeItem>> {
    companion object {}

    override fun apply(input: List<BranchCode>?): List<ChooseTypeItem> {
        // Read once per call, before mapping. If the session has no delivery information this is
        // null, and no item is selected.
        val deliveryType = Session.provideDeliveryInformation()?.deliveryType

        // A null input list returns an empty list instead of null. Duplicate codes matching the
        // session value would all be marked selected.
        return input?.map { branchCode ->
            ChooseTypeItem(
                id = branchCode.code,
                selected = branchCode.code == deliveryType,
                title = branchCode.name,
                chooseImageType = ChooseImageType.ICON,
                icon = when (branchCode.code) {
                    DeliveryType.DOOR_DELIVERY.code -> R.drawable.location_icon
                    DeliveryType.SELF_PICKUP.code -> R.drawable.badge_pickup_icon
                    DeliveryType.DRIVE_THRU.code -> R.drawable.drive_thru_badge_icon
                    DeliveryType.IN_RESTAURANT.code -> R.drawable.in_restaurant_badge_icon
                    DeliveryType.DINE_IN.code -> R.drawable.dine_in_badge_icon
                    else -> null
                }
            )
        } ?: emptyList()
    }
}

/*
 * Turns a list of branch codes into the picker model for choosing how an order is fulfilled. Each
 * code becomes one selectable item whose id and title come from the code and name, with an
 * optional badge icon. Two fixed layout entities are attached for the type and time choosers. The
 * class is open, so subclasses can override the mapping.
 */
package app.checkout.mapper

import app.R as CheckoutR
import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import app.checkout5.DeliveryType
import app.R
import app.delivery.DeliveryTypePickerEntity
import app.mapper.Mapper

open class BranchCodeChooseMapper : Mapper<List<BranchCode>, DeliveryTypePickerEntity> {
    companion object {}

    override fun apply(input: List<BranchCode>): DeliveryTypePickerEntity {
        // An empty input yields a picker with no items, but it still carries both layout entities.
        val branchCodeList = input.toList()
        return DeliveryTypePickerEntity(
            deliveryTypeItems = branchCodeList.mapTo(
                mutableListOf()
            ) { branchCode ->
                DcaChooseType.ItemEntity(
                    id = branchCode.code,
                    title = branchCode.name,
                    image = when (branchCode.code) {
                        // A code that matches none of the five known delivery types gets a null
                        // image rather than a fallback icon.
                        DeliveryType.DOOR_DELIVERY.code -> R.drawable.location_icon
                        DeliveryType.SELF_PICKUP.code -> R.drawable.badge_pickup_icon
                        DeliveryType.DRIVE_THRU.code -> R.drawable.drive_thru_badge_icon
                        DeliveryType.IN_RESTAURANT.code -> R.drawable.in_restaurant_badge_icon
                        DeliveryType.DINE_IN.code -> R.drawable.dine_in_badge_icon
                        else -> null
                    }
                )
            },
            deliveryTypeEntity = DcaChooseType.ChooseTypeEntity(
                0,
                CheckoutR.layout.choose_type_item
            ),
            deliveryTimeEntity = DcaChooseType.ChooseTypeEntity(
                2,
                R.layout.choose_type_item
            )
        )
    }
}

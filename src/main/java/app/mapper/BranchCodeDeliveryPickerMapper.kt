/*
 * Turns the branch's list of delivery codes into a delivery-type picker. Each code is matched
 * against the DeliveryType codes and becomes a chooser item with that type's icons and the
 * branch's own name as its title. Door delivery items are the only ones created as selected. A
 * code that matches no type still yields an item with every field null; that item stays in the
 * list but is left out of the item count. The picker is clickable and laid out in four columns.
 */
package app.mapper

import com.ralralor.dca.sdk.model.checkout.BranchCode
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import app.res.DrawableIds
import app.res.ViewIds
import app.resources2.BadgeResources
import app.extensions.intOrZero
import app.checkout5.DeliveryType
import app.mapper.Mapper

class BranchCodeDeliveryPickerMapper : Mapper<List<BranchCode>?, DcaDeliveryAddressPicker.Entity?> {
    override fun apply(input: List<BranchCode>?): DcaDeliveryAddressPicker.Entity? {
        // A null list returns null before any entity is built, while an empty list gives an entity
        // with no items and an item count of zero.
        val result = input?.map {
            when (it.code) {
                DeliveryType.DOOR_DELIVERY.code -> {
                    DcaChooseType.ItemEntity(
                        image = BadgeResources.doorDeliveryIcon,
                        selectedIcon = BadgeResources.doorDeliveryIconSelected,
                        title = it.name,
                        id = DeliveryType.DOOR_DELIVERY.code,
                        analyticName = null,
                        selected = true,
                    )
                }
                DeliveryType.DRIVE_THRU.code -> {
                    DcaChooseType.ItemEntity(
                        image = BadgeResources.driveThruIcon,
                        selectedIcon = DrawableIds.driveThruIconSelected,
                        title = it.name,
                        id = DeliveryType.DRIVE_THRU.code,
                        analyticName = null,
                        selected = false,
                    )
                }
                // Self pickup uses the same icon for its normal and selected states.
                DeliveryType.SELF_PICKUP.code -> {
                    DcaChooseType.ItemEntity(
                        image = BadgeResources.selfPickupIcon,
                        selectedIcon = BadgeResources.selfPickupIcon,
                        title = it.name,
                        id = DeliveryType.SELF_PICKUP.code,
                        analyticName = null,
                        selected = false,
                    )
                }
                DeliveryType.IN_RESTAURANT.code -> {
                    DcaChooseType.ItemEntity(
                        image = BadgeResources.inRestaurantIcon,
                        selectedIcon = BadgeResources.inRestaurantIconSelected,
                        title = it.name,
                        id = DeliveryType.IN_RESTAURANT.code,
                        analyticName = null,
                        selected = false,
                    )
                }
                // Dine-in codes produce an item identical to the in-restaurant one, id included,
                // so the two cannot be told apart by id.
                DeliveryType.DINE_IN.code -> {
                    DcaChooseType.ItemEntity(
                        image = BadgeResources.inRestaurantIcon,
                        selectedIcon = BadgeResources.inRestaurantIconSelected,
                        title = it.name,
                        id = DeliveryType.IN_RESTAURANT.code,
                        analyticName = null,
                        selected = false,
                    )
                }
                else -> {
                    DcaChooseType.ItemEntity(
                        image = null,
                        selectedIcon = null,
                        title = null,
                        id = null,
                        analyticName = null,
                        selected = false,
                    )
                }
            }
        } ?: return null
        return DcaDeliveryAddressPicker.Entity(
            bannerImage = null,
            deliveryTypeEntity = DcaChooseType.ChooseTypeEntity(
                layout = null,
                isClickable = true,
                numOfColumn = 4,
            ),
            deliveryTypeItems = result.toMutableList(),
        ).also {
            // Only items with a non-null id are counted, so unmatched codes are excluded: codes
            // for door delivery, an unknown type and self pickup give three items but an item
            // count of two.
            it.deliveryTypeEntity?.itemCount = (it.deliveryTypeItems?.filter { it.id != null }?.size).intOrZero()
        }
    }

    companion object
}

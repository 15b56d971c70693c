/*
 * Maps one BranchItem into the location picker page entity, always marking it as the selected,
 * valid branch with fixed placeholder icons and copying its weekly schedule. Each day becomes an
 * AvailableDeliveryTime and each of its time slots a TimeRange, so missing days or slots stay
 * null.
 */
package app.mapper

import app.delivery.LocationPickerPageEntity
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper

open class BranchItemMapper2 :
  Mapper<BranchItem, LocationPickerPageEntity> {

  /**
   * Unlike BranchesMapper, no distance, brand or opening-hours text is set, so those fields and
   * the delivery zones and branches take the entity's default values. A day whose isOpen is null
   * is treated as closed.
   */
  override fun apply(input: BranchItem) = input.let { branchItem->
    LocationPickerPageEntity(branch = DcaDeliveryLocationPicker.ItemEntity(id = branchItem.id.toString(), name = branchItem.name, address = branchItem.address, badge = null, isValid = true, icon = BadgeResources.placeholder_90_90, negativeIcon = BadgeResources.placeholer_1_1, selected = true),
      deliveryTimeInformation = LocationPickerDialogFragment.DeliveryTimeInformation(
        isScheduleLaterEnabled = branchItem.isScheduleLaterEnabled, availableDeliveryTimes = branchItem.days?.map { day ->
          LocationPickerDialogFragment.AvailableDeliveryTime(day = day.day, isOpen = day.isOpen ?: false, startTime = day.start, endTime = day.end, isOpenNow = day.isOpenNow, timeRanges = day.timeSlots?.map { slots ->
            LocationPickerDialogFragment.TimeRange(startTime = slots.startTime, endTime = slots.endTime, isOpen = slots.isOpen)
          })
        }
      )
    )
  }
  companion object {
  }
}

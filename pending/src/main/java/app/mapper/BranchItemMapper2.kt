package app.mapper

import app.delivery.LocationPickerPageEntity
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper

/**
 * Builds a branch-picker page entity for one branch. Pre-order is always enabled and no logo is
 * set.
 */
open class BranchItemMapper2 :
  Mapper<BranchItem, LocationPickerPageEntity> {

  /**
   * A null id becomes "null" through toString. A null isOpen on a day becomes false, and other
   * schedule fields pass through unchanged.
   */
  override fun apply(input: BranchItem) = input.let { branchItem->
    LocationPickerPageEntity(branchDet = DcaDeliveryLocationPicker.BranchDetails(id = branchItem.id.toString(), name = branchItem.name, address = branchItem.address, logo = null, isBranchPicker = true, placeholderEmptyBranch = BadgeResources.placeholder_90_90, placeholderMarketPlace = BadgeResources.placeholer_1_1, preOrderEnable = true),
      schedule = LocationPickerDialogFragment.Schedule(
        scheduleLaterEnabled = branchItem.isScheduleLaterEnabled, branchDays = branchItem.days?.map { day ->
          LocationPickerDialogFragment.ScheduleDay(day = day.day, isOpen = day.isOpen ?: false, start = day.start, end = day.end, isOpenNow = day.isOpenNow, timeSlots = day.timeSlots?.map { slots ->
            LocationPickerDialogFragment.ScheduleSlot(startTime = slots.startTime, endTime = slots.endTime, isOpen = slots.isOpen)
          })
        }
      )
    )
  }
  companion object {
  }
}

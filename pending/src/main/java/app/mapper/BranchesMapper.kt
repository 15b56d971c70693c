package app.mapper

import android.Manifest
import android.content.Context
import app.commerce.changeDateFormat
import app.commerce.findBranchDay
import app.commerce.hasPermission
import app.commerce.nearestBranch
import app.delivery.LocationPickerPageEntity
import app.extensions.toWeekdayName
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import formatting.isEmpty
import app.mapper.Mapper
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * The context is held weakly, so get() returns null once it has been collected.
 */
open class BranchesMapper(private val contextRef: WeakReference<Context>) :
  Mapper<Branches, LocationPickerPageEntity> {

  override fun apply(branches: Branches): LocationPickerPageEntity {

    // Only the nearest branch fills the details and schedule. The whole branches object is still
    // passed as branchesList.
    val nearestBranch = branches.nearestBranch()

    val currentDate = Calendar.getInstance().time
    // Today's weekday name selects today's entry from the branch days.
    val currentDay = currentDate.toWeekdayName()
    return LocationPickerPageEntity(branchDet = DcaDeliveryLocationPicker.BranchDetails(id = nearestBranch?.id.toString(), name = nearestBranch?.name, address = nearestBranch?.address, logo = null, distance = if (!nearestBranch?.distance?.toDoubleOrNull().isEmpty() && nearestBranch != null) {
      nearestBranch.distance
    } else null, isLocationAllowed = contextRef.get().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION), isBranchPicker = true, placeholderEmptyBranch = BadgeResources.checked_branch_background, placeholderMarketPlace = BadgeResources.placeholer_1_1, preOrderEnable = true, provider = nearestBranch?.brand?.run {
      this.firstOrNull()?.name
    }, availabilityMessage = if(findBranchDay(currentDay, nearestBranch?.days)?.isOpen == true) {
    // This looks up the same day entry as the condition above.
    val openDay = findBranchDay(currentDay, nearestBranch?.days)
    "${openDay?.start.changeDateFormat("yyyy-MM-dd\'T\'hh:mm:ss", "hh:mm a")} - ${openDay?.end.changeDateFormat("yyyy-MM-dd\'T\'hh:mm:ss", "hh:mm a")}"
  } else null),
      schedule = LocationPickerDialogFragment.Schedule(
        scheduleLaterEnabled = nearestBranch?.isScheduleLaterEnabled, branchDays = nearestBranch?.days?.map { day ->
          LocationPickerDialogFragment.ScheduleDay(day = day.day, isOpen = day.isOpen
            ?: false, start = day.start, end = day.end, isOpenNow = day.isOpenNow, timeSlots = day.timeSlots?.map { slots ->
            LocationPickerDialogFragment.ScheduleSlot(startTime = slots.startTime, endTime = slots.endTime, isOpen = slots.isOpen)
          })
        }
      ),
      deliveryZones = nearestBranch?.deliveryZones,
      branchesList = branches
    )

  }

  companion object
}

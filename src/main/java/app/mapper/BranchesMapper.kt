/*
 * Builds the location picker page entity from a Branches response. The branch picked by
 * nearestBranch supplies the shown item, today's opening hours, the weekly delivery schedule and
 * the delivery zones, while the whole Branches object is passed through. Whether distance is
 * visible depends on the weakly held context reporting the fine location permission.
 */
package app.mapper

import android.Manifest
import android.content.Context
import app.extensions.convertDateFormat as changeDateFormat
import app.commerce.findBranchDay
import app.ui.ext2.hasPermission
import app.commerce.nearestBranch
import app.delivery.LocationPickerPageEntity
import app.extensions.toWeekdayName
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.feature.account.locationPicker.LocationPickerDialogFragment
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.ui.ext.isZeroOrNull as isEmpty
import app.mapper.Mapper
import java.lang.ref.WeakReference
import java.util.Calendar

open class BranchesMapper(private val contextRef: WeakReference<Context>) :
  Mapper<Branches, LocationPickerPageEntity> {

  override fun apply(branches: Branches): LocationPickerPageEntity {

    // Only the nearest branch fills the details and schedule. The whole branches object is still
    // passed as branches.
    val nearestBranch = branches.nearestBranch()

    // The current time is read once here, and its weekday name is the key findBranchDay matches
    // against the branch's days.
    val currentDate = Calendar.getInstance().time
    val currentDay = currentDate.toWeekdayName()
    // Distance is kept only when its text parses to a double that isZeroOrNull does not reject.
    // The explicit null check on nearestBranch lets the next line read it without a safe call.
    return LocationPickerPageEntity(branch = DcaDeliveryLocationPicker.ItemEntity(id = nearestBranch?.id.toString(), name = nearestBranch?.name, address = nearestBranch?.address, badge = null, distance = if (!nearestBranch?.distance?.toDoubleOrNull().isEmpty() && nearestBranch != null) {
      nearestBranch.distance
    } else null, isDistanceVisible = contextRef.get().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION), isValid = true, icon = BadgeResources.checked_branch_background, negativeIcon = BadgeResources.placeholer_1_1, selected = true, brandName = nearestBranch?.brand?.run {
      // Only the first brand's name is used, and an empty brand list gives null.
      this.firstOrNull()?.name
    }, branchOpenTimes = if(currentDay.findBranchDay(nearestBranch?.days)?.isOpen == true) {
    // Today's day is looked up again after the open check, and its start and end are reformatted
    // from the server pattern to 12-hour time, so a start ending in T14:30:00 shows as 02:30 PM.
    val openDay = currentDay.findBranchDay(nearestBranch?.days)
    "${openDay?.start.changeDateFormat("yyyy-MM-dd\'T\'HH:mm:ss", "hh:mm a")} - ${openDay?.end.changeDateFormat("yyyy-MM-dd\'T\'HH:mm:ss", "hh:mm a")}"
  } else null),
      deliveryTimeInformation = LocationPickerDialogFragment.DeliveryTimeInformation(
        isScheduleLaterEnabled = nearestBranch?.isScheduleLaterEnabled, availableDeliveryTimes = nearestBranch?.days?.map { day ->
          LocationPickerDialogFragment.AvailableDeliveryTime(day = day.day, isOpen = day.isOpen
            ?: false, startTime = day.start, endTime = day.end, isOpenNow = day.isOpenNow, timeRanges = day.timeSlots?.map { slots ->
            LocationPickerDialogFragment.TimeRange(startTime = slots.startTime, endTime = slots.endTime, isOpen = slots.isOpen)
          })
        }
      ),
      deliveryZones = nearestBranch?.deliveryZones,
      branches = branches
    )

  }

  companion object
}

/*
 * Builds location-picker rows for branches, marking each as open or closed now and showing today's
 * hours and distance. splitByOpenToday splits the items by isOpenNow and orders each half, then
 * apply re-sorts the result by parsed distance before mapping. Each open check reads the current
 * time afresh from Calendar.
 */
package app.mapper

import app.commerce.convertDateFormat
import app.commerce.findBranchDay
import app.commerce.isOpenNow
import app.mapper.Mapper
import app.extensions.intOrZero
import app.extensions.toWeekdayName
import app.resources2.BadgeResources
import app.ui.ext.isNullOrZero
import app.ui.locationpicker.LocationPickerItemEntity
import app.ui.locationpicker.WorkingHoursStatus
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import java.util.Calendar

class BranchStatusMapper : Mapper<Branches, List<LocationPickerItemEntity>> {

    companion object;

    fun splitByOpenToday(items:List<BranchItem>?):List<BranchItem> {
        return items?.partition { Calendar.getInstance().time.isOpenNow(it.days) }?.let {
            val open = it.first.sortedWith(DistanceComparator())
           val closed = it.second.sortedWith(ClosedBranchComparator())
            // Open branches come before closed ones, and a null items list gives an empty list.
            open + closed
        } ?: emptyList()
    }

    override fun apply(input: Branches): List<LocationPickerItemEntity> {
        val items = splitByOpenToday(input.items)
        val today = Calendar.getInstance().time.toWeekdayName()
        // sortedWith is stable, so branches with equal parsed distance, including missing ones
        // counted as zero, keep the open-before-closed order from splitByOpenToday.
        return items.sortedWith(NumericDistanceComparator()).map {
            // Distance is shown only when it parses to a non-zero number and Session has a current
            // address; otherwise it is null.
            LocationPickerItemEntity(
                id = it.id.intOrZero().toString(),
                icon = BadgeResources.OPEN_COLOR,
                negativeIcon = BadgeResources.CLOSED_COLOR,
                isValid = Calendar.getInstance().time.isOpenNow(it.days),
                title = it.name.orEmpty(),
                distance = it.distance.takeIf { distance -> !distance?.toDoubleOrNull().isNullOrZero() && Session.provideCurrentAddress() != null },
                branchOpenTimes = today.findBranchDay(it.days)?.takeIf { it.isOpen == true }?.run {
                    // Hours appear only when today's entry is marked open, so a start at 09:00 and
                    // end at 22:00 read as "09:00 AM - 10:00 PM".
                    val openTime = start.convertDateFormat(currentDateFormat = "yyyy-MM-dd'T'HH:mm:ss", targetFormat = "hh:mm a")
                    val closeTime = end.convertDateFormat(currentDateFormat = "yyyy-MM-dd'T'HH:mm:ss", targetFormat = "hh:mm a")
                    "$openTime - $closeTime"
                },
                workingHoursStatus = when(Calendar.getInstance().time.isOpenNow(it.days)) {
                    true -> WorkingHoursStatus.NONE
                    // A closed branch whose entry for today is open gets CLOSED_AT_THIS_TIME. A
                    // branch with no entry for today, or one marked closed, gets CLOSED_TODAY.
                    false -> today.findBranchDay(it.days)?.run {
                        if (isOpen == true) WorkingHoursStatus.CLOSED_AT_THIS_TIME
                        else WorkingHoursStatus.CLOSED_TODAY
                    } ?: WorkingHoursStatus.CLOSED_TODAY
                },
                address = it.address.orEmpty(),
            )
        }
    }

}

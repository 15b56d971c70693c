/*
 * Turns a Branches response into rows for the delivery location picker, ordering them and deriving
 * each row's text and state from the current time and the branch's day schedule. Open state is
 * re-checked per field with isOpenNow against a fresh Calendar instance, while today's weekday
 * name is computed once and used with findBranchDay to find the branch's entry for today. Distance
 * visibility depends on whether the context still holds fine location permission.
 */
package app.checkout.mapper

import android.Manifest
import android.content.Context
import app.commerce.convertDateFormat
import app.commerce.findBranchDay
import app.ui.ext2.hasPermission
import app.commerce.isOpenNow
import app.extensions.toWeekdayName
import app.resources2.BadgeResources
import app.ui.ext.isEmpty
import app.ui.ext.orZero
import com.ralralor.dca.sdk.model.checkout.BranchItem
import com.ralralor.dca.sdk.model.checkout.Branches
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.mapper.Mapper
import java.lang.ref.WeakReference
import java.util.Calendar

open class BranchToPickerMapper(private val context: WeakReference<Context>) :Mapper<Branches, List<DcaDeliveryLocationPicker.ItemEntity>> {

    companion object {}

    override fun apply(input: Branches):List<DcaDeliveryLocationPicker.ItemEntity> {
        // sortedBy is stable, so branches at equal numeric distance keep the open-before-closed
        // order from sortByOpenStatus; a null or non-numeric distance is ranked through orZero.
        val sortedBranchItems =  sortByOpenStatus(input.items).sortedBy {
            it.distance?.toDoubleOrNull().orZero()
        }
        // Computed once so every row looks up the same day's entry in its days list.
        val weekDaysName = Calendar.getInstance().time.toWeekdayName()
        return sortedBranchItems.map {
            DcaDeliveryLocationPicker.ItemEntity(
                id = "${it.id}",
                name = it.name,
                address = if(!(Calendar.getInstance().time.isOpenNow(it.days))) "" else {
                    it.address
                },
                badge = if(!(Calendar.getInstance().time.isOpenNow(it.days))){
                    if(weekDaysName.findBranchDay(it.days)?.isOpen ?: false) "CLOSED_AT_THIS_TIME" else "CLOSED_TODAY"
                } else null,
                distance = if(it.distance?.toDoubleOrNull().isEmpty()) null else it.distance,
                        isDistanceVisible = context.get().hasPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                icon = BadgeResources.icon,
                negativeIcon = BadgeResources.badge,
                isValid = Calendar.getInstance().time.isOpenNow(it.days),
                branchOpenTimes = if(weekDaysName.findBranchDay(it.days)?.isOpen == true){
                    val weekDaysName2 = weekDaysName.findBranchDay(it.days)
                    "${weekDaysName2?.start.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a")} - ${weekDaysName2?.end.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "hh:mm a")}"
                } else null
            )
        }
    }

    // Branches open now come first, then closed ones; each group is ordered by distance.
    fun sortByOpenStatus(items: List<BranchItem>?):List<BranchItem> {
        if (items == null) return emptyList()
        // partition keeps the input order inside each group before the distance sort is applied.
        val (openStores, closedStores) = items.partition {
            (Calendar.getInstance().time.isOpenNow(it.days))
        }
        return openStores.sortedBy {
            it.distance
        } + closedStores.sortedBy {
            it.distance
        }
    }


}

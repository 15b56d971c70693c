/*
 * Builds Branches from JSON with Moshi's reflective Kotlin adapter and checks how
 * BranchStatusMapper orders the branches and labels each one's opening status. Each branch has a
 * single schedule day, and the day name comes from today so that the status depends on the open
 * flags and not on when the tests run.
 */
package app.mapper

import app.resources2.BadgeResources
import app.ui.locationpicker.WorkingHoursStatus
import com.ralralor.dca.sdk.model.checkout.Branches
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BranchMapperTest {
    /**
     * The lowercase English weekday name of the current date; the schedule day "none" never equals
     * it.
     */
    private val today = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()).lowercase()

    private fun branches(json: String): Branches =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Branches::class.java).fromJson(json)!!

    /**
     * A null distance writes a JSON null, and any other value is quoted as a string, so "10"
     * becomes "\"10\"".
     */
    private fun branch(id: Int, distance: String?, day: String, isOpen: Boolean, isOpenNow: Boolean) =
        """{"id":$id,"name":"B$id","address":"Street $id","distance":${distance?.let { "\"$it\"" }},
           "location":{"lat":"24.5","lon":"46.5"},
           "days":[{"day":"$day","startTime":"2024-01-01T09:00:00","endTime":"2024-01-01T11:30:00","isOpen":$isOpen,"isOpenNow":$isOpenNow}]}"""

    private val sample by lazy {
        // Branch 1 is open today but not now, at distance "10"; branch 2 is open now, at distance
        // "9"; branch 3 has no distance and no schedule for today.
        branches("""{"items":[${branch(1, "10", today, true, false)},${branch(2, "9", today, true, true)},${branch(3, null, "none", false, false)}]}""")
    }

    @Test
    fun branchesAreOrderedByNumericDistanceWithMissingDistanceFirst() {
        val rows = BranchStatusMapper().apply(sample)
        // The missing distance comes first, then 9 before 10, so the distances are compared as
        // numbers; as strings, "10" would sort before "9".
        assertEquals(listOf("3", "2", "1"), rows.map { it.id })
        assertEquals(listOf("B3", "B2", "B1"), rows.map { it.title })
        assertEquals("Street 1", rows[2].address)
    }

    @Test
    fun openingHoursAndStatusFollowTodaysSchedule() {
        val rows = BranchStatusMapper().apply(sample).associateBy { it.id }
        // Open now gives NONE and a valid row. Open today but not now gives CLOSED_AT_THIS_TIME
        // and an invalid row. No schedule for today gives CLOSED_TODAY.
        assertEquals(WorkingHoursStatus.NONE, rows["2"]!!.workingHoursStatus)
        assertEquals(true, rows["2"]!!.isValid)
        assertEquals(WorkingHoursStatus.CLOSED_AT_THIS_TIME, rows["1"]!!.workingHoursStatus)
        assertEquals(false, rows["1"]!!.isValid)
        assertEquals(WorkingHoursStatus.CLOSED_TODAY, rows["3"]!!.workingHoursStatus)
        // Today's start and end times are shown in 12-hour form with AM or PM, and a branch with
        // no schedule for today has no hours text.
        assertEquals("09:00 AM - 11:30 AM", rows["1"]!!.branchOpenTimes)
        assertNull(rows["3"]!!.branchOpenTimes)
        assertEquals(BadgeResources.OPEN_COLOR, rows["1"]!!.icon)
        assertEquals(BadgeResources.CLOSED_COLOR, rows["1"]!!.negativeIcon)
    }

    @Test
    fun noonOpeningHoursReadAsAfternoon() {
        // The 12:00 start reads 12:00 PM and the 13:30 end reads 01:30 PM.
        val noon = branch(4, "1", today, true, true).replace("T09:00", "T12:00").replace("T11:30", "T13:30")
        assertEquals("12:00 PM - 01:30 PM", BranchStatusMapper().apply(branches("""{"items":[$noon]}""")).single().branchOpenTimes)
    }

    @Test
    fun distanceIsHiddenWithoutACurrentAddress() {
        // The mapper is built without arguments, so even branch 2, which has distance "9", shows
        // no distance.
        assertNull(BranchStatusMapper().apply(sample).first { it.id == "2" }.distance)
    }

    @Test
    fun comparatorsSortDistancesAsNumbers() {
        val items = sample.items!!
        // Both comparators put the missing distance first and then order 9 before 10 on the raw
        // items.
        assertEquals(listOf(3, 2, 1), items.sortedWith(DistanceComparator()).map { it.id })
        assertEquals(listOf(3, 2, 1), items.sortedWith(NumericDistanceComparator()).map { it.id })
    }
}

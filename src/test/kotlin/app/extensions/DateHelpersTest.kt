/*
 * Tests for the date extension helpers, comparing their results with fixed local times that the
 * date helper parses from a US-locale pattern.
 */
package app.extensions

import app.ui.ext.formatTimeDifference
import app.ui.ext.reformatDate
import app.ui.ext.roundToQuarterHour
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateHelpersTest {
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private fun date(text: String): Date = format.parse(text)!!

    @Test
    fun parseDateReadsTheServerFormatAndGivesNullOtherwise() {
        assertEquals(date("2024-03-05 14:07:09"), "2024-03-05T14:07:09Z".parseDate())
        assertNull("05/03/2024".parseDate())
        assertNull("".parseDate())
    }

    @Test
    fun addingAMonthToTheLastOfJanuaryGivesTheLastOfFebruary() {
        // Calendar month arithmetic clamps the day to the month's length, so 31 January plus one
        // month gives 29 February in the leap year 2024.
        assertEquals(date("2024-02-29 10:00:00"), date("2024-01-31 10:00:00").addToDate(Calendar.MONTH, 1))
    }

    @Test
    fun roundsUpToTheNextQuarterHour() {
        // Only the minutes move up to the next quarter: 14:07:09 becomes 14:15:09 with its seconds
        // kept, 14:46 becomes 15:00, and a time already on a quarter stays as it is.
        assertEquals(date("2024-03-05 14:15:09"), date("2024-03-05 14:07:09").roundToQuarterHour())
        assertEquals(date("2024-03-05 15:00:00"), date("2024-03-05 14:46:00").roundToQuarterHour())
        assertEquals(date("2024-03-05 14:00:00"), date("2024-03-05 14:00:00").roundToQuarterHour())
    }

    @Test
    fun timeDifferenceIsSplitIntoDaysHoursMinutesAndSeconds() {
        val start = date("2024-03-05 00:00:00")
        // 90,061,000 ms is 90,061 s, which is 86,400 + 3,600 + 60 + 1, so one day, one hour, one
        // minute and one second, each padded to two digits.
        assertEquals("01 : 01 : 01 : 01", Date(start.time + 90_061_000).formatTimeDifference(start))
    }

    @Test
    fun reformatKeepsTheInputWhenItCannotBeParsed() {
        assertEquals("05/03/2024", "2024-03-05".reformatDate("yyyy-MM-dd", "dd/MM/yyyy"))
        assertEquals("soon", "soon".reformatDate("yyyy-MM-dd", "dd/MM/yyyy"))
    }
}

/*
 * Applies each InputFormatter to a fresh DcaDefaultInput on a Robolectric activity, sets the raw
 * digits in one go, and reads back the text the field then holds.
 */
package app.ui.inputmask

import androidx.activity.ComponentActivity
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputMasksTest {
    private fun typed(formatter: InputFormatter<CharSequence>, text: String): String {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val input = DcaDefaultInput(activity, null)
        // The formatter is attached before setText, so it reshapes the text as it is set.
        formatter.apply(input, null)
        input.textInputEditText.setText(text)
        return input.textInputEditText.text.toString()
    }

    @Test
    fun cardNumbersAreGroupedByFourAndCappedAtSixteenDigits() {
        // Seventeen digits go in and the seventeenth is dropped, leaving sixteen digits in four
        // groups; six digits leave a partial last group.
        assertEquals("1234 5678 1234 5678", typed(CardNumberFormatter(), "12345678123456789"))
        assertEquals("1234 56", typed(CardNumberFormatter(), "123456"))
    }

    @Test
    fun datesAndExpiriesGetTheirSlashes() {
        // Eight digits become 2/2/4 for a date; four digits become 2/2 for a month and year.
        assertEquals("12/34/5678", typed(DateFormatter(), "12345678"))
        assertEquals("12/34", typed(MonthYearFormatter(), "1234"))
    }
}

/*
 * Accepts an integer that is at least the last two digits of the current year, read from a
 * Calendar created along with the validator; non-numeric or null text fails.
 */
package input.validation

import app.res.TextIds
import java.util.Calendar

open class YearValidator : InputValidator<CharSequence> {
    override val messageId:Int = TextIds.numberFormatMessage
    private val calendar = Calendar.getInstance()
    override fun validate(input: CharSequence?): Boolean {
        val year = input.toString().toIntOrNull() ?: return false
        return year >= calendar.get(Calendar.YEAR) % 100
    }
}

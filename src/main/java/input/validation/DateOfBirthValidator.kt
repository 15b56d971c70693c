/*
 * Accepts a date of birth of exactly ten characters, "dd/MM/yyyy", when the day and month are in
 * range and the age today is at least 13.
 */
package input.validation

import app.res.TextIds
import app.ui.ext.parseIntOrZero
import java.util.Calendar

open class DateOfBirthValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.dateOfBirthMessage
    override fun validate(input: CharSequence?): Boolean {
        return if (input.isNullOrEmpty() || input.length != 10) false
        else isValidDateOfBirth(input)
    }

    // Expects "dd/MM/yyyy" and a minimum age of 13 years
    private fun isValidDateOfBirth(input: CharSequence): Boolean {
        // Each slash-separated part is converted with parseIntOrZero; fewer than three parts makes
        // every check false.
        val dateParts = input.split('/').map { it.parseIntOrZero() }
        return try {
            val day = if (dateParts.size >= 3) dateParts[0] in 1..31 else false
            val month = if (dateParts.size >= 3) dateParts[1] in 1..12 else false
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH) + 1
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            // The age is one year less while this year's birthday has not yet been reached.
            val year = if (dateParts.size >= 3) {
                // If today is day 15 of month 6, an input of day 20 month 6 is still pending and
                // counts one year younger, while day 15 is not pending.
                val birthdayPending = dateParts[1] > currentMonth ||
                    (dateParts[1] == currentMonth && dateParts[0] > currentDay)
                currentYear - dateParts[2] - (if (birthdayPending) 1 else 0) >= 13
            } else false
            day && month && year
        } catch (e: Exception) {
            false
        }
    }

    companion object
}

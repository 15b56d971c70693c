/*
 * Checks a card expiry in "MM/YY" form: the text must split on a single slash into two integers,
 * the month must be 1 to 12, and the month and year must not be before the current ones.
 */
package input.validation

import app.res.TextIds
import java.util.Calendar

open class CardExpiryValidator : InputValidator<CharSequence> {
    override val messageId:Int = TextIds.cardExpiryMessage
    private val calendar = Calendar.getInstance()

    override fun validate(
        input: CharSequence?
    ): Boolean {
        val expiryStr = input.toString()

        val parts = expiryStr.split('/')
        if (parts.size != 2) return false

        val month = parts[0].toIntOrNull()
        val year = parts[1].toIntOrNull()

        if (month == null || year == null) return false

        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val currentYear = calendar.get(Calendar.YEAR) % 100

        // Last two digits
        return when {
            // With current month 6 and year 30, "05/30" fails here, "07/29" fails below and
            // "07/30" passes.
            year == currentYear && month < currentMonth -> false
            month !in 1..12 -> false
            year < currentYear -> false
            else -> true
        }
    }
}

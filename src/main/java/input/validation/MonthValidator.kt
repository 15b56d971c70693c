/*
 * Accepts text that parses as an integer from 1 to 12; text that does not parse becomes 0 and
 * fails.
 */
package input.validation

import app.res.TextIds

open class MonthValidator : InputValidator<CharSequence> {
    override val messageId:Int = TextIds.numberFormatMessage
    override fun validate(input: CharSequence?): Boolean {
        if (input.isNullOrEmpty()) return false
        val month = input.toString().toIntOrNull() ?: 0
        return month in 1..12
    }
}

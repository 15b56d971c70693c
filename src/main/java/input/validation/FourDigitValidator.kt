/*
 * Accepts text of exactly four characters of any kind; null or empty text fails.
 */
package input.validation

import app.res.TextIds

open class FourDigitValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.fourDigitMessage
    override fun validate(input: CharSequence?): Boolean {
        return if (input.isNullOrEmpty()) false
        else input.length == 4
    }
}

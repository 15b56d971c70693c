/*
 * Accepts non-empty text only when getDigitCount reports exactly three or four; any other count,
 * including zero, fails.
 */
package input.validation

import app.res.TextIds
import app.ui.ext.getDigitCount

open class TypeDigitValidator : InputValidator<CharSequence> {
    override val messageId:Int = TextIds.numberFormatMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        if (input.isNullOrEmpty()) return false
        val digitCount = input.toString().getDigitCount()
        return digitCount == 3 || digitCount == 4
    }
}

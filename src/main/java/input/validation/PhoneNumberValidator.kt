package input.validation

import app.res.TextIds
import phone.IconDrawable as d_2

open class PhoneNumberValidator(
    private val phoneNumberKit: d_2,
) : InputValidator<CharSequence> {
    override val messageId: Int =TextIds.minThreeCharMessage

    /**
     * Only the empty check uses input. Otherwise the result is whatever phoneNumberKit.o()
     * returns.
     */
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return if (input.isNullOrEmpty()) false
        else phoneNumberKit.isValid
    }
}

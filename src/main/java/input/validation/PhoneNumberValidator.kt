package input.validation

import app.res.TextIds
import phone.IconDrawable

open class PhoneNumberValidator(
    private val phoneNumberKit: IconDrawable,
) : InputValidator<CharSequence> {
    override val messageId: Int =TextIds.minThreeCharMessage

    /**
     * Only the empty check uses input. Otherwise the result is whatever phoneNumberKit.isValid
     * returns.
     */
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return if (input.isNullOrEmpty()) false
        else phoneNumberKit.isValid
    }
}

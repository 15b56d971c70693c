/*
 * Turns the input's text-change callback into a (String, Boolean) callback carrying the current
 * value and its validity.
 */
package compose.input

import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput

internal class PhoneTextChangeListener(
    private val onTextChanged:((String, Boolean)->Unit)?,
    private val inputEt: DcaPhoneNumberInput
):((CharSequence)-> Unit) {

    /**
     * The value argument is ignored, and both results are read back from inputEt.
     */
    override fun invoke(value: CharSequence) {
        onTextChanged?.invoke(
            inputEt.getInputValue().toString(),
            inputEt.isValid()
        )
    }
}

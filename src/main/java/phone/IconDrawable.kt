package phone

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

/**
 * The phone-number helper of the phone inputs: bound to an input and a country, it tells whether
 * the typed number is a valid phone number (7 to 15 digits, the E.164 range).
 */
class IconDrawable(private val context: Context) {
    private var input: TextInputLayout? = null
    private var country: String = ""

    fun bindTo(layout: TextInputLayout, country: String) {
        input = layout
        this.country = country
    }

    val isValid: Boolean
        get() = (input?.editText?.text?.count { it.isDigit() } ?: 0) in 7..15
}

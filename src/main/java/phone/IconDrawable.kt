package phone

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.R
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

    /** A country as the flag lookups name it: region (ISO) code and calling code. */
    data class PhoneCountry(val regionCode: String, val countryCode: Int) {
        val isoCode: String get() = regionCode
    }

    /**
     * The country whose calling code starts the number ("+966 5..." or "00966 5..."); a number
     * without a leading + or 00 belongs to defaultRegion.
     */
    fun findPhoneCountry(phone: String?, defaultRegion: String): PhoneCountry? {
        val raw = phone?.trim() ?: return null
        if (!raw.startsWith("+") && !raw.startsWith("00")) return findIconEntry(defaultRegion)
        val digits = raw.filter { it.isDigit() }.removePrefix("00")
        return countries.firstOrNull { digits.startsWith(it.countryCode.toString()) }
    }

    fun parse(phone: String?, defaultRegion: String): PhoneCountry? = findPhoneCountry(phone, defaultRegion)

    fun findIconEntry(isoCode: String?): PhoneCountry? = countries.firstOrNull { it.regionCode == isoCode }

    fun findCountry(countryCode: Int?): PhoneCountry? = countries.firstOrNull { it.countryCode == countryCode }

    /** The flag of a known region, null for none. */
    fun getIconDrawable(regionCode: String?): Drawable? =
        findIconEntry(regionCode)?.let { ContextCompat.getDrawable(context, R.drawable.phone_flag) }

    fun getFlagIcon(regionCode: String?): Drawable? = getIconDrawable(regionCode)

    private companion object {
        val countries = listOf(
            PhoneCountry("SA", 966), PhoneCountry("AE", 971), PhoneCountry("KW", 965),
            PhoneCountry("QA", 974), PhoneCountry("BH", 973), PhoneCountry("OM", 968),
            PhoneCountry("JO", 962), PhoneCountry("EG", 20), PhoneCountry("GB", 44), PhoneCountry("US", 1)
        )
    }
}

/*
 * Holds String helpers for display formatting, validation, parsing and lookups, most of them
 * accepting null receivers. The formatting helpers return empty or unchanged text on missing
 * input. The parsers fall back to defaults instead of throwing, except getComposeErrorColor.
 */
package app.ui.ext

import android.graphics.Color
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.colorResource
import icons.IconDrawable
import icons.IconRegistry
import app.res.StringIds
import java.util.regex.Pattern
import android.content.Context
import android.graphics.drawable.Drawable

internal fun String?.padSingleDigit(isTbp: Boolean = true): String? {
    return when {
        // For example, "5" becomes "05" when isTbp is true. Null, empty or longer strings are
        // returned unchanged.
        this?.length == 1 && isTbp -> "0$this"
        else -> this
    }
}

internal fun String?.capitalize(): String? = when (this) {
    null -> null
    else -> if (this.isNotEmpty()) {
        // Only the first character changes; the rest keeps its case.
        this[0].uppercaseChar() + substring(1)
    } else {
        this
    }
}

internal fun String?.joinValues(value: String?, isPdp: Boolean = false): String? {
    if (this == null) {
        return value
    }
    if (this != null && value == null) {
        return this
    }
    // For example, "0".joinValues("kg") gives "" but with isPdp gives "0 kg". A null receiver
    // returns value itself.
    if (this == "0" && !isPdp) {
        return ""
    }
    return "$this $value"
}

internal fun String?.joinNonEmpty(value: String?): String {
    // Returns an empty string, not the non-empty part, when either side is null or empty.
    return if (!isNullOrEmpty() && !value.isNullOrEmpty()) {
        "$this $value"
    } else {
        ""
    }
}

internal fun String?.prefixWith(value: String?): String {
    // Value comes first. A null on either side appears as the text "null".
    return "$value $this"
}

internal fun String?.formatQuantityPrice(
    quantity: Int?,
    price: Double?,
    specialPrice: Double?,
    currency: String?,
): String {
    val cleanPrice = (price.orZero() * quantity.orZero).formatTwoDecimals()
    val cleanSpecialPrice = (specialPrice.orZero() * quantity.orZero).formatTwoDecimals()
    val strQuantity: String? = this
    var str = when {
        // A non-zero special price shows the regular total struck through, followed by the special
        // total. Both totals are multiplied by the quantity.
        !specialPrice.isNullOrZero() -> "$strQuantity ($currency <strike>$cleanPrice</strike> $cleanSpecialPrice)"
        specialPrice.isNullOrZero() && !price.isNullOrZero() -> "$strQuantity ($currency $cleanPrice)"
        specialPrice.isNullOrZero() && price.isNullOrZero() -> "$strQuantity"
        else -> "$strQuantity ($currency $cleanPrice)"
    }
    str = when {
        // For example, quantity 3 adds "3 x " in front, while quantity 1 or null adds nothing.
        quantity != null && quantity != 1 -> "$quantity x $str"
        else -> "$str"
    }
    return str
}

@Composable
internal fun String?.getComposeColor(idString: Int = StringIds.defaultColor): ComposeColor {
    return if (this.isNullOrEmpty()) {
        colorResource(idString)
    } else {
        // Invalid color strings fall back to gray through parseColorOrDefault.
        ComposeColor(this.parseColorOrDefault())
    }
}

@Composable
internal fun String?.getComposeErrorColor(): ComposeColor {
    return if (this.isNullOrEmpty()) {
        colorResource(StringIds.error)
    } else {
        // An unparsable value lets the exception from Color.parseColor propagate.
        ComposeColor(Color.parseColor(this))
    }
}

internal fun String?.findIconDrawable(context: Context): Drawable? {
    return IconRegistry.entries
        .find {
            // The first registry key appearing after a plus sign wins. With no match, load
            // receives null.
            this?.contains("+${it.key}") == true
        }
        .let {
            IconDrawable(context).load(it?.value)
        }
}

internal fun String?.getDigitCount(): Int? {
    return when {
        this.isNullOrEmpty() -> null
        // Returns the length only for all-digit strings, so "0042" gives 4 and "4a" gives null.
        TextUtils.isDigitsOnly(this) -> length
        else -> null
    }
}

internal fun String?.buildImageUrl(
    width: Int,
    height: Int,
): String {
    return when {
        // Both sizes set: fill to width and height. Only width set: fill to width. Otherwise,
        // including height without width, the plain path is used.
        width != 0 && height != 0 -> {
            "https://images.example/insecure/rs:fill:$width:$height:we/g:ce/plain/$this"
        }

        width != 0 && height == 0 -> {
            "https://images.example/insecure/rs:fill:$width/g:ce/plain/$this"
        }

        else -> {
            "https://images.example/insecure/plain/$this"
        }
    }
}

internal fun String.findSubstringRange(subString: String?): Pair<Int, Int> {
    val startIndex = indexOf(
        string = subString.orEmpty(),
        startIndex = 0,
        ignoreCase = false,
    )

    return if (startIndex != -1) {
        // The end index is exclusive, so "hello world" with "world" gives 6 to 11. A null
        // substring searches for "" and gives 0 to 0.
        startIndex to startIndex + (subString?.length ?: 0)
    } else {
        -1 to -1
    }
}

/**
 * Only ASCII letters count; a null receiver gives null.
 */
internal fun String?.hasLetters(): Boolean? = this?.matches(Regex(".*[a-zA-Z].*"))

internal fun String?.isValidEmail(): Boolean {
    return if (this.isNullOrEmpty()) {
        false
    } else {
        // Requires dot-separated local segments, an at sign, one or more domain labels ending in a
        // dot, and a final part of 2 to 7 letters.
        Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$").matcher(this).matches()
    }
}

internal fun String.containsHtmlTag(): Boolean {
    // Regex pattern for detecting HTML tags
    val htmlRegex =
        "<(\"[^\"]*\"|'[^']*'|[^'\">])*>".toPattern()

    // find matches a tag anywhere in the text. Quoted attribute values may contain a closing angle
    // bracket.
    return htmlRegex.matcher(this).find()
}

internal fun String?.isAtLeastThreeChars(): Boolean {
    return !isNullOrEmpty() && length >= 3
}

internal fun String?.isStrongPassword(): Boolean {
    // Needs an uppercase letter, a lowercase letter, a digit and a character from the symbol
    // class, with at least 8 characters overall.
    val regex = "(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-.]).{8,}"
    return this?.let { Pattern.compile(regex).matcher(it).matches() } ?: false
}

internal fun String?.removeSpaces(): String? {
    // Only space characters are removed; tabs and other whitespace inside the text remain.
    return this?.trim()?.replace(" ", "")
}

internal fun String?.parseColorOrDefault(defaultColor: Int = Color.GRAY): Int {
    return try {
        // Null and unparsable strings both end in the catch and return defaultColor.
        Color.parseColor(this)
    } catch (e: Exception) {
        defaultColor
    }
}

internal fun String?.parseIntOrZero(): Int {
    return try {
        // Text such as "12a" or an out-of-range number throws and yields 0.
        this?.toInt() ?: 0
    } catch (e: Exception) {
        0
    }
}

internal fun String?.appendCurrency(currency: String?): String {
    return if (!this.isNullOrEmpty() && !currency.isNullOrEmpty()) {
        "$this $currency"
    } else {
        this ?: ""
    }
}

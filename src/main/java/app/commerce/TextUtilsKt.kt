/*
 * Standalone string extensions for commerce screens, with no shared state: image cache warming,
 * year and video ID extraction, payment icon choice, branch day lookup, null-text checks and
 * relative post times. When input does not match, the extractors and lookups return an empty
 * string, null or a default icon.
 */
package app.commerce

import android.content.Context
import app.checkout5.PaymentMethod2 as PaymentMethod
import app.R
import com.ralralor.dca.sdk.model.checkout.BranchDay
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import java.util.Calendar
import java.util.regex.Pattern

// Loads the image at this URL so that it ends up in the caches.
suspend fun String.configure(context: Context) {

    val request = ImageRequest.Builder(context)
        .data(this)
        .build()

    // A new loader is built on each call. With both cache policies enabled, execute fetches the
    // image and stores it, and the returned result is not used.
    val imageLoader = ImageLoader.Builder(context)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    imageLoader.execute(request)

}

fun String?.extractYear(): String {

    return try {
        // Finds the first standalone run of four digits, so "Released 2019-05" gives "2019". A
        // null receiver is matched as empty and yields an empty string.
        val matcher = Pattern.compile("\\b\\d{4}\\b").matcher(this ?: "")

        when {
            matcher.find() -> matcher.group(0) ?: ""
            else -> ""
        }
    } catch (e: Exception) {
        ""
    }
}

fun String?.getPaymentIcon(): Int {
    return when (this) {
        // Card, Payfort and Iyzico share one icon, and free and cash on delivery share another.
        // Card on delivery, any unknown code and null all get the fallback icon.
        PaymentMethod.CARD.code -> R.drawable.ic_visa
        PaymentMethod.PAYFORT.code ->  R.drawable.ic_visa
        PaymentMethod.FREE.code ->  R.drawable.ic_cod
        PaymentMethod.CASH_ON_DELIVERY.code ->  R.drawable.ic_cod
        PaymentMethod.CARD_ON_DELIVERY.code ->  R.drawable.ic_discount_gray
        PaymentMethod.IYZICO.code ->  R.drawable.ic_visa
        else ->  R.drawable.ic_discount_gray
    }
}


fun String?.findBranchDay(branchDays: List<BranchDay>?): BranchDay?{
    return branchDays?.firstOrNull {
        // Case is ignored, as the branch days come upper-case (MONDAY) and the weekday name does
        // not; a null receiver matches only a null day.
        it.day.equals(this, ignoreCase = true)
    }
}

fun String.extractYoutubeId(): String? {

    val pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)"

    val matcher = Pattern.compile(pattern , Pattern.CASE_INSENSITIVE)
        .matcher(this)

    return if (matcher.matches()) matcher.group(1) else null
}


fun String?.isNullOrEmptyString(): Boolean{
    // The literal text "null" also counts as empty.
    return this == null || this.isEmpty() || this == "null"
}

fun String?.isSaudiArabia(): Boolean{
    return this?.uppercase() == "SA"
}

fun String.isYoutubeUrl(): Boolean {
    val youTubePattern = "^((?:https?:)?//)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(/(?:[\\w\\-]+\\?v=|embed/|v/)?)([\\w\\-]+)(\\S+)?\$"
    val p = Regex(youTubePattern)
    return this.isNotEmpty() && p.matches(this)
}

fun String?.withLeadingComma() =
    if (isNullOrEmpty()) "" else ", $this"


fun String?.timeAgo() : String{
    // If the parse gives null, or the text is null or empty, the result is an empty string.
    val postTime = this.parseGmtDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    if (postTime == null || this.isNullOrEmpty()){
        return ""
    }

    val currentTime = Calendar.getInstance()

    // This is elapsed seconds. A future time gives a negative value, which falls into "Just now".
    val diff = (currentTime.timeInMillis - postTime.time)/1000

    val m = 60
    val h = m * 60
    val d = h * 24
    // A month counts as 30 days and a year as 12 such months, which is 360 days.
    val mt = d * 30
    val y = mt * 12

    // Thresholds are checked in ascending order. For example, 7,200 s is not below 2*h but is
    // below d, giving "2 hours ago".
    return when {
        diff < m -> "Just now"
        diff < 2 * m -> "a minute ago"
        diff < h -> "${(diff/m).toInt()} minutes ago"
        diff < 2 * h -> "an hour ago"
        diff < d -> "${(diff/h).toInt()} hours ago"
        diff < 2 * d -> "yesterday"
        diff < mt -> "${(diff/d).toInt()} days ago"
        diff < 2 * mt -> "a month ago"
        diff < y -> "${(diff/mt).toInt()} months ago"
        diff < 2 * y -> "a year ago"
        else -> "${(diff / y).toInt()} years ago"
    }
}

package app.ui.ext

import android.location.Address
import coil.request.ImageRequest
import com.google.android.material.card.MaterialCardView

// Helpers the UI-kit views (accordion, order steps, map) name.

/** The badge that counts the entries left out beyond a limit, for example "+2". */
fun countLabel(count: Int): String = count.withPlusSign()

/** The default placeholder while loading, with the image's corners rounded by [cornerRadius] pixels. */
fun ImageRequest.Builder.placeHolder(cornerRadius: Int): ImageRequest.Builder =
    withPlaceholders().withRoundedCorners(cornerRadius)

/** Rounds the two top corners by [top] and the two bottom corners by [bottom] pixels. */
fun MaterialCardView.setCornerRadii(top: Float, bottom: Float) {
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setTopLeftCornerSize(top).setTopRightCornerSize(top)
        .setBottomLeftCornerSize(bottom).setBottomRightCornerSize(bottom)
        .build()
}

/** The date in [dateFormatOut], or empty when it is missing or does not parse. */
fun String?.convertDateToString(
    dateFormatIn: String = "yyyy-MM-dd'T'HH:mm:ss'Z'",
    dateFormatOut: String,
): String = convertDateFormat(dateFormatIn, dateFormatOut).orEmpty()

fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercaseChar() }

/** An address that has at least one address line to show. */
val Address.usable: Boolean get() = maxAddressLineIndex >= 0

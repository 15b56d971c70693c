package utils

import android.view.View
import androidx.annotation.StringRes
import app.ui.ext.format
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.setIndefinite
import com.google.android.material.snackbar.Snackbar
import app.ui.ext.formatPoints
import app.ui.ext.withAction as withSnackbarAction

// The summary step's snackbar and text helpers, handing on to the app's own ones.
fun Double?.formatMoney(currency: String?): String = format(currency)

fun View.makeSnackbar(@StringRes content: Int): Snackbar = makeSnackbarFromResource(content)

fun View.makeTextSnackbar(content: String): Snackbar = makeSnackbarFromText(content)

fun Snackbar.withAction(@StringRes actionResId: Int, callback: (View) -> Unit): Snackbar = withSnackbarAction(actionResId, callback)

fun Snackbar.indefinite(): Snackbar = setIndefinite()

fun Snackbar.showSnackbar() = show()

/**
 * The first and last index of [part] in this text, or 0 and 0 when it is not there.
 */
fun String.indexRangeOf(part: String): Pair<Int, Int> {
    val start = indexOf(part)
    return if (start < 0) 0 to 0 else start to start + part.length
}

/**
 * The customer's points left once the [redeemed] ones are taken, as the payment step's card reads them.
 */
fun Double?.toPointsText(redeemed: Double?): String = extensions.formatPoints(this, redeemed?.toInt())

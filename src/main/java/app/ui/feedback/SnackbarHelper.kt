/*
 * Shows snackbars on an activity's content view, built from a string resource or plain text. Each
 * is styled as success or error by setRoundedBackground. Both methods do nothing when no activity
 * is given, and the text variant also skips empty messages.
 */
package app.ui.feedback

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.res.StringIds
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.setRoundedBackground
import app.ui.ext.setTopPlacement
import app.ui.ext.withAction

object SnackbarHelper {

    fun showSnackbar(
        activity: Activity?,
        titleResId: Int,
        isSuccess: Boolean = false,
        duration: Long = 2500L,
        gravity: Int = Gravity.TOP,
        actionText: Int? = null,
        onActionClick: (() -> Unit)? = null
    ) {
        activity ?: return
        val style = if (isSuccess) StringIds.success else StringIds.error

        // The Long duration is narrowed with toInt, so the default of 2500 ms passes through
        // unchanged.
        val snackbar = activity.findViewById<View>(android.R.id.content).makeSnackbarFromResource(titleResId)
            .setDuration(duration.toInt())
            .setRoundedBackground(style)
        // Only Gravity.TOP moves the snackbar. Any other gravity value keeps the default
        // placement.
        if (gravity == Gravity.TOP) snackbar.setTopPlacement()

        actionText?.let {
            // The action button is added only when actionText is given. A click runs
            // onActionClick, if any, and then dismisses the snackbar.
            snackbar.withAction(it) {
                onActionClick?.invoke()
                snackbar.dismiss()
            }
        }
        snackbar.show()
    }

    fun showSnackbarText(
        activity: Activity?,
        message: String,
        isSuccess: Boolean = false,
        duration: Long = 2500L,
        gravity: Int = Gravity.TOP
    ) {
        if (message.isEmpty() || activity == null) return
        val style = if (isSuccess) StringIds.success else StringIds.error
        val snackbar = activity.findViewById<View>(android.R.id.content).makeSnackbarFromText(message)
            .setDuration(duration.toInt())
            .setRoundedBackground(style)
        if (gravity == Gravity.TOP) snackbar.setTopPlacement()
        snackbar.show()
    }
}

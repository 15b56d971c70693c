/*
 * Activity helpers that read the window size, ask for the notification permission only when it is
 * missing, and build a dialog on the shared dialog layout.
 */
package app.ui.ext2

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import androidx.core.app.ActivityCompat
import app.config.LayoutResources

/**
 * Returns height first, then width, so a 1080x2400 window gives Pair(2400, 1080); API 30 and above
 * reads the current window bounds, while older versions read the default display's metrics.
 */
fun Activity.getScreenSize(): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = this.windowManager.currentWindowMetrics
        displayMetrics.widthPixels = windowMetrics.bounds.width()
        displayMetrics.heightPixels = windowMetrics.bounds.height()
    } else {
        val display = windowManager.defaultDisplay
        @Suppress("DEPRECATION")
        display.getMetrics(displayMetrics)
    }

    return Pair(displayMetrics.heightPixels, displayMetrics.widthPixels)
}

fun Activity.requestNotificationPermissionIfNeeded() {
    // Below API 33 notifications need no runtime grant, so nothing is requested.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (!hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) {
            requestNotificationPermission()
        }
    }
}

fun Activity.requestNotificationPermission() {
    // The value 5001 comes back as the request code in the Activity's permission result callback.
    ActivityCompat.requestPermissions(
        this,
        arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
        5001
    )
}

fun Activity.createDialog(isCancelable: Boolean = false): Dialog {
    val dialog = Dialog(this)
    dialog.setCancelable(isCancelable)
    // The transparent window background lets the layout draw its own shape.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(LayoutResources.dialog_layout)
    return dialog
}

package app.ui.feedback

import android.app.Activity
import app.config.ProductManager
import k6.b_2

object SnackbarHelper {

    fun showSnackbar(
        activity: Activity?,
        titleResId: Int,
        isSuccess: Boolean = false,
        duration: Long = 2500L,
        gravity: b_2.d_2 = b_2.d_2.TOP,
        actionText: Int? = null,
        onActionClick: (() -> Unit)? = null
    ) {
        // A null activity shows nothing and does not fail.
        activity ?: return
        val style = if (isSuccess) ProductManager.successStyle else ProductManager.errorStyle

        val snackbar = b_2.a_2(activity)
            .u0(gravity)
            .d(duration)
            .a(style)
            .z0(titleResId)
            .e()

        // The action button is added only when actionText is set; onActionClick alone is ignored.
        actionText?.let {
            snackbar.w0(it)
            snackbar.v0(object : b_2.e_2 {
                override fun a(bar: b_2) {
                    onActionClick?.invoke()
                    bar.c()
                }
            })
        }
        // Shown only after the action is attached.
        snackbar.y0()
    }

    fun showSnackbarText(
        activity: Activity?,
        message: String,
        isSuccess: Boolean = false,
        duration: Long = 2500L,
        gravity: b_2.d_2 = b_2.d_2.TOP
    ) {
        // An empty message or a null activity silently shows nothing.
        if (message.isEmpty() || activity == null) return
        val style = if (isSuccess) ProductManager.successStyle else ProductManager.errorStyle
        b_2.a_2(activity)
            .u0(gravity)
            .d(duration)
            .a(style)
            .A0(message)
            .e()
            .y0()
    }
}

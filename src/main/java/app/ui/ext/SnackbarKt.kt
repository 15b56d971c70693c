/*
 * Builds short snackbars from text or string resources and styles them through chainable calls
 * that return the same Snackbar. Placement, background, action and duration can be set before
 * showError or showSuccess applies a colored rounded background and shows it.
 */
package app.ui.ext

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.res.StringIds
import com.google.android.material.snackbar.Snackbar

internal fun View.makeSnackbarFromText(content: String): Snackbar {
    return Snackbar.make(this, content, Snackbar.LENGTH_SHORT)
}

internal fun Snackbar.setTopPlacement(): Snackbar {
    // Only a Snackbar inside a CoordinatorLayout has these layout params. Otherwise the cast
    // yields null and the placement is left unchanged.
    val layoutParams = view.layoutParams as? CoordinatorLayout.LayoutParams

    layoutParams?.let {
        view.apply {
            it.gravity = Gravity.TOP
            // The modified params are assigned back so the new gravity takes effect.
            view.layoutParams = it
        }
    }

    return this
}

internal fun Snackbar.setRoundedBackground(@ColorRes color: Int): Snackbar {
    view.background = GradientDrawable().apply {
        // The corner radius is in pixels, and the whole default background is replaced.
        cornerRadius = 10f
        setColor(ContextCompat.getColor(view.context, color))
    }
    return this
}

internal fun View.makeSnackbarFromResource(@StringRes content: Int): Snackbar {
    return Snackbar.make(this, content, Snackbar.LENGTH_SHORT)
}

internal fun Snackbar.withAction(
    @StringRes actionResId: Int,
    callback: (View) -> Unit,
): Snackbar {
    setAction(actionResId) { view ->
        callback(view)
    }
    return this
}

internal fun Snackbar.setIndefinite(): Snackbar {
    setDuration(Snackbar.LENGTH_INDEFINITE)
    return this
}

internal fun Snackbar.showError() {
    // StringIds.error is passed where a color resource is expected.
    setRoundedBackground(StringIds.error)
    show()
}

internal fun Snackbar.showSuccess() {
    setRoundedBackground(StringIds.success)
    show()
}

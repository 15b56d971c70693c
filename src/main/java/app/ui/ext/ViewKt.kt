/*
 * Sets visibility, opacity, size, margins and backgrounds on views. applyRoundedBackground waits
 * for the first layout pass so it can size its corners from the measured height, then stops
 * listening.
 */
package app.ui.ext

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.ColorInt

internal fun View.setGone() {
    visibility = GONE
}

internal fun View.setSize(
    width: Int,
    height: Int,
    ratio: Int,
) {
    // Integer division: width 300 with ratio 2 gives 150, and a ratio of 0 throws. The plain
    // LayoutParams replace any margins held before.
    layoutParams = ViewGroup.LayoutParams(
        width / ratio,
        height,
    )
}

internal fun View.setFullOpacity() {
    alpha = 1f
}

internal fun View.setHalfOpacity() {
    alpha = 0.5f
}

internal fun View.setInvisible() {
    visibility = INVISIBLE
}

internal fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setInvisible()
    }
}

internal fun View.isVisible(): Boolean {
    return visibility == VISIBLE
}

internal fun <T, R> ifBothNotNull(p1: T?, p2: R?, block: (T, R) -> Unit) {
    if (p1 != null && p2 != null) {
        block(p1, p2)
    }
}

internal fun View.setBackgroundAlpha(alpha: Int? = null) {
    // The alpha range is 0 to 255, so the default 40 is mostly transparent. The view must already
    // have a background.
    this.background.alpha = (alpha ?: 40)
}

internal fun View.setBackgroundColorAndReset(@ColorInt colorId: Int) {
    this.setBackgroundColor(colorId)
    // setBackgroundColor installs the new background first, so the 40 alpha applies to that color.
    this.setBackgroundAlpha()
}

internal fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null,
) {
    // The view must already have margin-capable layout params, or the cast throws. Null arguments
    // keep the current margins.
    val params = (this.layoutParams as ViewGroup.MarginLayoutParams)
    params.marginEnd = end ?: params.marginEnd
    params.marginStart = start ?: params.marginStart
    params.bottomMargin = bottom ?: params.bottomMargin
    params.topMargin = top ?: params.topMargin
    // Assigning the params back makes the view lay out again with the new margins.
    this.layoutParams = params
}

internal fun View.setVisible() {
    visibility = VISIBLE
}

internal fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setGone()
    }
}

internal fun View.setShownOrInvisible(isVisible: Boolean) {
    if (isVisible) {
        setVisible()
    } else {
        setInvisible()
    }
}

internal fun View.applyRoundedBackground(
    shapeScale: Float,
    color: Int,
    strokeWeight: Int?,
    strokeColor: Int?,
) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Runs after layout so the measured height is known for the corner radius
            background = GradientDrawable().apply {
                // For example, a measured height of 100 with shapeScale 2 gives a radius of 50,
                // which rounds the short sides into semicircles.
                cornerRadius = measuredHeight.toFloat().div(shapeScale)
                setColor(color)

                // A stroke is drawn only when both width and color are given.
                ifBothNotNull(strokeWeight, strokeColor) { width, strokeColor ->
                    setStroke(width, strokeColor)
                }
            }
            // Removing the listener after the first layout means later size changes keep the
            // original radius.
            removeOnLayoutChangeListener(this)
        }
    })
}

/*
 * Int extensions for null defaults, plus-sign text, drawable-to-marker-bitmap conversion and
 * dp-to-pixel conversion; NumberUtils exposes them under several names. toBitmapDescriptor draws a
 * themed drawable resource into a bitmap of its intrinsic size and wraps it for map markers.
 */
package app.ui.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Return int value or 0 in case it's null */
val Int?.orZero get() = this ?: 0
val Int?.orOne get() = this ?: 1

/**
 * The string template prints a null receiver as null, which gives +null.
 */
fun Int?.withPlusSign() = "+$this"

/**
 * Convert int value to bitmap descriptor.
 * @param context
 * @param iconTheme A style resId
 * @return bitmap
 */
fun Int.toBitmapDescriptor(context: Context, iconTheme: Int): BitmapDescriptor {
    // Loading through the wrapper's theme lets theme attributes in the drawable resolve against
    // iconTheme. A missing drawable fails the !!, and createBitmap throws when an intrinsic size
    // is not positive.
    val contextThemeWrapper = ContextThemeWrapper(context, iconTheme)
    val drawable = ResourcesCompat.getDrawable(
        context.resources,
        this,
        contextThemeWrapper.theme
    )
    drawable!!.setBounds(
        0,
        0,
        drawable.intrinsicWidth,
        drawable.intrinsicHeight
    )
    val bm = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bm)
    drawable.alpha = 255
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bm)
}

/**
 * This truncates: 3 at density 2.625 is 7.875, which becomes 7.
 */
fun Int.toPx(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

/** Callers name the helpers above through this object. */
object NumberUtils {
    fun orZero(value: Int?) = value.orZero
    fun toIntOrZero(value: Int?) = value.orZero
    fun toQuantity(value: Int?) = value.orOne
    fun pageCount(maxValue: Int?) = maxValue.orZero
    fun formatCount(value: Int?) = value.withPlusSign()
    fun formatRemainingCount(value: Int?) = value.withPlusSign()
    fun toBitmapDescriptor(res: Int, context: Context, iconTheme: Int) = res.toBitmapDescriptor(context, iconTheme)
    /**
     * Forwards color as the iconTheme argument.
     */
    fun tintedIcon(resId: Int, context: Context, color: Int) = resId.toBitmapDescriptor(context, color)
    fun format(value: Int?) = value.orZero.toString()
}

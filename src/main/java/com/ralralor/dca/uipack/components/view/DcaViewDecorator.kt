/*
 * Draws one horizontal line, solid or dashed, across a view whose height is forced to one
 * converted dp. Color and dash come from styled attributes at construction, or later from the two
 * public properties, whose setters write into the Paint that onDraw uses. onSizeChanged sets the
 * stroke width to the view height, so the line fills the view.
 */
package com.ralralor.dca.uipack.components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.ext.dpToPx

/**
 * A view which is able to represent the divider in a view layout.
 */
open class DcaViewDecorator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.decorationViewStyle
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var dashed: Boolean = false
    private var backgroundColor: Int = Color.BLACK

    init {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // This runs after the paint is set to stroke mode, so the property setters it triggers
        // write color and dash into that same paint.
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val arr = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaViewDecorator,
            defStyleAttr,
            0
        )
        try {
            dcaDashed = arr.getBoolean(StyleableIds.DcaViewDecorator_dcaDashed, dcaDashed)
            dcaBackgroundColor = arr.getColor(StyleableIds.DcaViewDecorator_dcaBackgroundColor, dcaBackgroundColor)
        } catch (e: Exception) {

        } finally {
            // This sits in finally, so the TypedArray is released even when a read throws.
            arr.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(0f, height.div(2f), width.toFloat(), height.div(2f), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height ignores heightMeasureSpec, and the converted value is truncated: 2.75 becomes
        // 2.
        val desiredHeight = context.dpToPx(1f).toInt()
        setMeasuredDimension(measuredWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The line sits at mid-height with stroke width h, so the stroke spans 0..h; for h = 2 it
        // is drawn at y = 1 and covers the whole view.
        paint.strokeWidth = h.toFloat()
        invalidate()
    }

    /**
     * Determines the color of the divider line.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            paint.color = value
        }

    /**
     * Determines whether the divider line is dashed.
     */
    var dcaDashed: Boolean
        get() = dashed
        set(value) {
            dashed = value
            paint.pathEffect = if (value) DashPathEffect(floatArrayOf(20f, 10f), 0f) else null
        }
}

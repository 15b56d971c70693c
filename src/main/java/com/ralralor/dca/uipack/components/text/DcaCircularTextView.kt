/*
 * Draws text over a filled circle with an inner stroked ring and keeps the view square. onMeasure
 * sets the diameter to the larger measured side, and onDraw paints the circle and ring before
 * letting the text view draw its text on top. Both shapes use circleBackgroundColor.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaCircularTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.circularTextViewStyle
) : DcaTextView(context, attrs, defStyleAttr) {

    // This has no setter logic, so a new color only shows after the view is redrawn.
    var circleBackgroundColor = Color.WHITE
    private var strokeWith = 5F
    // This is 24 until the first measure pass replaces it.
    private var diameter = DEFAULT_SIZE * 3
    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.circularTextView, defStyleAttr, 0)
        try {
            circleBackgroundColor = typedArray.getColor(StyleableIds.circularTextViewCircleBackgroundColor, circleBackgroundColor)
        } catch (ex: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = circleBackgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint)

        //draw inner rounded stroke
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWith
        // The ring radius is half of what is left inside the stroke. For a diameter of 100 and a
        // stroke of 5, that is (50 - 5) / 2 = 22.5.
        canvas.drawCircle(diameter / 2f, diameter / 2f, (diameter / 2f - strokeWith) / 2f, paint)
        // The paint is the one the text is drawn with, so its style goes back to FILL first or the
        // text would be drawn as outlines.
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a measure of 80 x 40 becomes 80 x 80.
        diameter = maxOf(measuredWidth, measuredHeight)
        setMeasuredDimension(diameter, diameter)
    }

    init {
        gravity = Gravity.CENTER
        applyAttributes(attrs, defStyleAttr)
    }

    companion object {
        private const val DEFAULT_SIZE = 8
    }
}

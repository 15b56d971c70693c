/*
 * Shows a promotion caption and a countdown to an end date, split into day, hour, minute and
 * second rows. XML attributes set the initial row flags at construction, and each flag's setter
 * shows or hides its row in the inflated binding right away. setup writes the caption, the
 * background colour and the countdown segments. setUnitText hides a row whose value is "00" only
 * when the row before it is already hidden, so it relies on the segments arriving in ascending
 * unit order.
 */
package com.ralralor.dca.uipack.components.tbp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.DetailScreenBinding
import app.checkout5.DurationUnit
import app.ui.ext.formatTimeDifference
import app.ui.ext.resolveColor
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import java.util.Calendar
import java.util.Date

class DcaTimeBasedPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = AttrIds.dcaTimeBasedPromotionViewStyle
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The setter pushes the flag to the views, but the initial value goes straight to the field,
     * so the content is not touched until applyAttributes assigns it.
     */
    var dcaTbpVisibility = false
        set(value) {
            field = value
            binding.content.setVisibleOrGone(value)
        }

    var dcaDaysVisibility = true
        set(value) {
            field = value
            binding.row1.setVisibleOrGone(value)
        }

    var dcaHoursVisibility = true
        set(value) {
            field = value
            binding.row2.setVisibleOrGone(value)
        }

    var dcaMinutesVisibility = true
        set(value) {
            field = value
            binding.row3.setVisibleOrGone(value)
        }

    var dcaSecondsVisibility = true
        set(value) {
            field = value
            binding.row4.setVisibleOrGone(value)
        }

    /**
     * Declared before init because applyAttributes calls the visibility setters, which read
     * binding; the inflated layout is attached to this view.
     */
    val binding: DetailScreenBinding = DetailScreenBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyle)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaTimeBasedPromotionView, defStyleAttr, 0).apply {
            try {
                // Each read falls back to the field's current value; if one read throws, the later
                // flags keep their defaults and the catch swallows the error.
                dcaTbpVisibility = getBoolean(StyleableIds.tbpVisibility, dcaTbpVisibility)
                dcaDaysVisibility = getBoolean(StyleableIds.daysVisibility, dcaDaysVisibility)
                dcaHoursVisibility = getBoolean(StyleableIds.hoursVisibility, dcaHoursVisibility)
                dcaMinutesVisibility = getBoolean(StyleableIds.minutesVisibility, dcaMinutesVisibility)
                dcaSecondsVisibility = getBoolean(StyleableIds.secondsVisibility, dcaSecondsVisibility)
            } catch (e: Exception) {
                // ignore this
            } finally {
                recycle()
            }
        }
    }

    private fun setUnitText(position: Int, dateComponent: String) {
        when (position) {
            DurationUnit.DAYS.ordinal -> {
                binding.label5.text = dateComponent
                if (dateComponent == "00") {
                    dcaDaysVisibility = false
                }
            }
            DurationUnit.HOURS.ordinal -> {
                binding.label6.text = dateComponent
                // Hours hide only after days were hidden, so a zero hour under a non-zero day
                // stays visible: days "02" with hours "00" keeps the hours row shown.
                if (!dcaDaysVisibility && dateComponent == "00") {
                    dcaHoursVisibility = false
                }
            }
            DurationUnit.MINUTES.ordinal -> {
                binding.label7.text = dateComponent
                if (!dcaHoursVisibility && dateComponent == "00") {
                    dcaMinutesVisibility = false
                }
            }
            DurationUnit.SECONDS.ordinal -> {
                binding.label8.text = dateComponent
                if (!dcaMinutesVisibility && dateComponent == "00") {
                    dcaSecondsVisibility = false
                }
            }
        }
    }

    /**
     * Does nothing for a null entity; with a null endDate or a null formatted string, only the
     * caption and background change. Segment index i goes to setUnitText as the position that is
     * compared with the DurationUnit ordinals.
     */
    fun setup(viewDetailsEntity: Entity?) {
        viewDetailsEntity?.let {
            binding.label1.text = viewDetailsEntity.caption
            binding.content.setBackgroundColor(resolveColor(context))
            viewDetailsEntity.endDate?.let {
                val durationString =
                    it.formatTimeDifference(Calendar.getInstance().time)

                durationString?.split(" : ")?.forEachIndexed { index, durationUnitString ->
                    setUnitText(index, durationUnitString)

                }
            }
        }
    }

    data class Entity(
        val caption: String?,
        val endDate: Date?,
        val level: String?,
        val price: Double?,
        val isTimerValueDisplayed: Boolean? = null
    ): BaseEntity()
}

/*
 * Shows a promotion countdown: it inflates an order summary layout, colors it from theme
 * attributes, and fills four time text views from an entity's end date. Properties initialize in
 * declaration order, so binding and the color properties exist before the init block calls
 * initAttributes. Its assignments go through the setters, which push each color into the views.
 * setup splits the formatted difference between the end date and now into parts and sends each
 * part by its index to a text view through setUnitText.
 */
package com.ralralor.dca.uipack.components.promotions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.OrderSummaryBinding
import app.checkout5.DurationUnit
import app.ui.ext.colorOf
import app.ui.ext.defaultColor
import app.ui.ext.formatTimeDifference
import app.ui.ext.setBackgroundColorAndReset
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds
import java.util.Calendar
import java.util.Date

class DcaPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaPromotionViewStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the color properties because their setters write into these views once
     * initAttributes runs.
     */
    val binding: OrderSummaryBinding =
        OrderSummaryBinding
            .inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaPromotionView,
            defStyleAttr,
            0,
        )
        // Each getColor falls back to the property's current value. An exception is swallowed,
        // which skips the remaining assignments and leaves those defaults in place, and recycle
        // still runs in finally.
        try {
            dcaBackgroundColor = attributes.getColor(
                StyleableIds.DcaPromotionView_dcaBackgroundColor,
                dcaBackgroundColor,
            )
            dcaTitleTextColor = attributes.getColor(
                StyleableIds.DcaPromotionView_dcaTitleTextColor,
                dcaTitleTextColor,
            )
            dcaDescriptionTextColor = attributes.getColor(
                StyleableIds.DcaPromotionView_dcaDescriptionTextColor,
                dcaDescriptionTextColor,
            )
            dcaTimeLayoutsBackground = attributes.getColor(
                StyleableIds.DcaPromotionView_dcaTimeLayoutsBackground,
                dcaTimeLayoutsBackground,
            )
        } catch (_: Exception) {
        } finally {
            attributes.recycle()
        }
    }

    /**
     * The initial value is stored without calling the setter; only the assignment in
     * initAttributes applies it to the view.
     */
    var dcaBackgroundColor: Int = context.defaultColor()
        set(value) {
            field = value
            setBackgroundColorAndReset(value)
        }

    var dcaTitleTextColor: Int = context.defaultColor()
        set(value) {
            field = value
            binding.textView.dcaTextColor = value
        }

    var dcaDescriptionTextColor: Int = context.colorOf(StringIds.dcaPromotionDescription)
        set(value) {
            field = value
            binding.linkText.dcaTextColor = value
        }

    /**
     * One color shared by all four time boxes; the setter recolors each of them.
     */
    var dcaTimeLayoutsBackground: Int = context.defaultColor()
        set(value) {
            field = value
            setLayoutsBackgroundColorsAndAlpha(value)
        }

    /**
     * Must stay below the property declarations, otherwise their initial values would still be 0
     * when initAttributes reads them as fallbacks.
     */
    init {
        initAttributes(attrs, defStyleAttr)
    }

    private fun setUnitText(
        unit: Int,
        value: String,
    ) {
        // The index is compared with DurationUnit ordinals. A part whose index matches none of the
        // four is dropped.
        if (unit == DurationUnit.DAYS.ordinal)
            binding.firstText.text = value
        else if (unit == DurationUnit.HOURS.ordinal)
            binding.secondText.text = value
        else if (unit == DurationUnit.MINUTES.ordinal)
            binding.thirdText.text = value
        else if (unit == DurationUnit.SECONDS.ordinal)
            binding.fourthText.text = value
    }

    private fun setLayoutsBackgroundColorsAndAlpha(backgroundColor: Int) {
        binding.firstLayout.setBackgroundColorAndReset(backgroundColor)
        binding.secondLayout.setBackgroundColorAndReset(backgroundColor)
        binding.thirdLayout.setBackgroundColorAndReset(backgroundColor)
        binding.fourthLayout.setBackgroundColorAndReset(backgroundColor)
    }

    fun setup(entity: Entity?) {
        // A null entity or null endDate leaves the previous texts unchanged.
        entity?.apply {
            // calendar.time is the current moment, so the countdown only reflects the time of the
            // last setup call.
            val calendar = Calendar.getInstance()
            val toDate = endDate?.let { date ->
                date.formatTimeDifference(calendar.time, false)
            }
            // Each part's position matches a DurationUnit ordinal
            toDate?.split(" : ")?.forEachIndexed { index, s ->
                setUnitText(index, s)
            }
        }

    }

    data class Entity(
        val endDate: Date? = null,
    ) : BaseEntity()

}

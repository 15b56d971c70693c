/*
 * Shows a promotion caption above a countdown split into days, hours, minutes and seconds, plus a
 * decorator image. Styled attributes are read at construction into properties whose setters store
 * a flag and show or hide the matching views. setup splits the timer string on " : " and passes
 * each part with its index to setTimeUnitText, which fills that unit's text and hides leading
 * units equal to "00". The hours, minutes and seconds checks each read the flag of the unit before
 * them, so the result depends on earlier units being handled first.
 */
package com.ralralor.dca.uipack.components.tbp

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.R
import databinding.TimeBasedPromotionBadgeBinding
import app.ui.ext.getDrawableOrNull as getDrawableCompat
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.checkout5.DurationUnit

class DcaTimeBasedPromotionBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.defaultTimeBasedPromotionBadge
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Backing flags for the properties below; the getters return these instead of querying the
     * views.
     */
    private var daysVisibility: Boolean = true
    private var hoursVisibility: Boolean = true
    private var minutesVisibility: Boolean = true
    private var secondsVisibility: Boolean = true
    private var timerVisibility: Boolean = true
    private var decoratorVisibility: Boolean = true
    private var badgeShouldBeLong: Boolean = false

    val binding = TimeBasedPromotionBadgeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Each attribute defaults to the property's current value, so a missing attribute re-applies
     * that value through its setter. An exception skips the remaining assignments, and recycle in
     * finally still runs.
     */
    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.DcaTimeBasedPromotionBadge, defStyleAttr, 0)
            .apply {
                try {
                    // getDimension gives pixels. The default is tvContent's current size, so
                    // without the attribute every text view is set to tvContent's size.
                    dcaTbpContentSize = getDimension(
                        R.styleable.DcaTimeBasedPromotionBadge_dcaTbpContentSize,
                        dcaTbpContentSize
                    )
                    dcaTbpDaysVisibility =
                        getBoolean(R.styleable.DcaTimeBasedPromotionBadge_dcaTbpDaysVisibility, dcaTbpDaysVisibility)
                    dcaTbpHoursVisibility =
                        getBoolean(R.styleable.DcaTimeBasedPromotionBadge_dcaTbpHoursVisibility, dcaTbpHoursVisibility)
                    dcaTbpMinutesVisibility = getBoolean(
                        R.styleable.DcaTimeBasedPromotionBadge_dcaTbpMinutesVisibility,
                        dcaTbpMinutesVisibility
                    )
                    dcaTbpSecondsVisibility = getBoolean(
                        R.styleable.DcaTimeBasedPromotionBadge_dcaTbpSecondsVisibility,
                        dcaTbpSecondsVisibility
                    )
                    dcaTbpTimerVisibility =
                        getBoolean(R.styleable.DcaTimeBasedPromotionBadge_dcaTbpTimerVisibility, dcaTbpTimerVisibility)
                    dcaTbpDecoratorVisibility = getBoolean(
                        R.styleable.DcaTimeBasedPromotionBadge_dcaTbpDecoratorVisibility,
                        dcaTbpDecoratorVisibility
                    )
                    dcaTbpBadgeShouldBeLong = getBoolean(
                        R.styleable.DcaTimeBasedPromotionBadge_dcaTbpBadgeShouldBeLong, dcaTbpBadgeShouldBeLong
                    )
                } catch (e: Exception) {
                } finally {
                    recycle()
                }
            }
    }

    // Leading units that are "00" get hidden, cascading from days down to seconds
    private fun setTimeUnitText(timeType: Int, value: String) {
        with(binding) {
            // Example: days "00", hours "00", minutes "07", seconds "30" hides days, then hides
            // hours because days is hidden, and keeps minutes and seconds visible. Hours "00"
            // after visible days stays shown. If the days attribute already hid days, hours "00"
            // is hidden too. A timeType matching no unit is ignored. Flags are never set back to
            // true here, so a unit hidden once stays hidden on later setup calls until its
            // property is set true.
            when {
                timeType == DurationUnit.DAYS.ordinal -> {
                    textViewTbpDays.text = value
                    if (value == "00") dcaTbpDaysVisibility = false
                }
                timeType == DurationUnit.HOURS.ordinal -> {
                    textViewTbpHours.text = value
                    if (!dcaTbpDaysVisibility && value == "00") dcaTbpHoursVisibility = false
                }
                timeType == DurationUnit.MINUTES.ordinal -> {
                    textViewTbpMinutes.text = value
                    if (!dcaTbpHoursVisibility && value == "00") dcaTbpMinutesVisibility = false
                }
                timeType == DurationUnit.SECONDS.ordinal -> {
                    textViewTbpSeconds.text = value
                    if (!dcaTbpMinutesVisibility && value == "00") dcaTbpSecondsVisibility = false
                }
            }
        }
    }

    var dcaTbpContentSize: Float
        get() = run { binding.tvContent.textSize }
        set(value) = with(binding) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpDaysDelimiter.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpHoursDelimiter.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            textViewTbpMinutesDelimiter.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var dcaTbpBadgeShouldBeLong: Boolean
        get() = run { badgeShouldBeLong }
        set(value) = kotlin.run {
            badgeShouldBeLong = value
            // Only true changes layout, making rlContainer full width with wrapped height. Setting
            // false afterwards stores the flag and leaves those layout params.
            if (value) {
                with(binding) {
                    rlContainer.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }

    var dcaTbpDaysVisibility: Boolean
        get() = run { daysVisibility }
        set(value) = kotlin.run {
            daysVisibility = value
            binding.textViewTbpDays.setVisibleOrGone(value)
            // Each unit's delimiter hides with it; seconds has no delimiter.
            binding.textViewTbpDaysDelimiter.setVisibleOrGone(value)
        }
    var dcaTbpHoursVisibility: Boolean
        get() = run { hoursVisibility }
        set(value) = kotlin.run {
            hoursVisibility = value
            binding.textViewTbpHours.setVisibleOrGone(value)
            binding.textViewTbpHoursDelimiter.setVisibleOrGone(value)
        }
    var dcaTbpMinutesVisibility: Boolean
        get() = run { minutesVisibility }
        set(value) = kotlin.run {
            minutesVisibility = value
            binding.textViewTbpMinutes.setVisibleOrGone(value)
            binding.textViewTbpMinutesDelimiter.setVisibleOrGone(value)
        }
    var dcaTbpSecondsVisibility: Boolean
        get() = run { secondsVisibility }
        set(value) = kotlin.run {
            secondsVisibility = value
            binding.textViewTbpSeconds.setVisibleOrGone(value)
        }

    var dcaTbpTimerVisibility: Boolean
        get() = run { timerVisibility }
        set(value) = kotlin.run {
            timerVisibility = value
            // Hides the whole timer container. The unit flags are unchanged and take effect again
            // when it is shown.
            with(binding.linearLayoutTbpTimer) {
                this.setVisibleOrGone(value)
            }
        }

    var dcaTbpDecoratorVisibility: Boolean
        get() = run { decoratorVisibility }
        set(value) = kotlin.run {
            decoratorVisibility = value
            binding.imageViewTbpDecorator.setVisibleOrGone(value)
        }

    fun setup(entity: BaseEntity) {
        // Any non-null BaseEntity that is not an Entity throws ClassCastException here.
        setup(entity as Entity?)
    }

    fun setup(entity: Entity?) {
        // A null entity changes nothing. A null caption clears the text, and a null timer leaves
        // the unit texts and flags as they were.
        entity?.let { entity ->
            with(binding) {
                tvContent.text = entity.caption
                // Example: "00 : 05 : 30 : 12" gives four parts with indices 0 to 3, each compared
                // with DurationUnit ordinals. A timer without the exact " : " separator yields a
                // single part at index 0.
                entity.timer?.split(" : ")?.forEachIndexed { index, s -> setTimeUnitText(index, s) }
                // Outside grid layout the decorator keeps its current image, including one set by
                // an earlier grid setup.
                if (entity.isGridLayout) {
                    with(binding) {
                        decorator.setImageDrawable(context.getDrawableCompat(R.drawable.dca_icon_tbp_gradient))
                    }
                }
            }
        }
    }

    data class Entity(val caption: String?, val timer: String?, val isGridLayout: Boolean = false) : BaseEntity()
}

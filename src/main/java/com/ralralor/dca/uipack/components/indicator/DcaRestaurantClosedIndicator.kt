/*
 * Frame layout that inflates a card holding one text view and shows a restaurant-closed title in
 * it. Text colour, card background and title are read from styled attributes at construction, and
 * setup can later replace the title from an Entity. Each setter writes straight through to the
 * bound views.
 */
package com.ralralor.dca.uipack.components.indicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.LayoutTextViewRestaurantClosedBinding

/**
 * Component responsible to inform the user that the current restaurant is closed
 *
 */
class DcaRestaurantClosedIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaRestaurantClosedIndicatorStyle,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated in a property initializer, so it exists before the init block calls the setters
     * that use it.
     */
    val binding = LayoutTextViewRestaurantClosedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These defaults are stored only; the views change when the matching setter runs, and
     * loadAttributes passes them as fallbacks.
     */
    private var backgroundColor: Int = Color.WHITE
    private var textColor: Int = Color.BLACK

    init {
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaRestaurantClosedIndicator, defStyleAttr, 0)
        try {
            dcaBackgroundColor = a.getColor(
                StyleableIds.DcaRestaurantClosedIndicator_dcaBackgroundColor, dcaBackgroundColor
            )
            dcaTextColor = a.getColor(
                StyleableIds.DcaRestaurantClosedIndicator_dcaTextColor, dcaTextColor
            )
            // A missing attribute yields null, which replaces any text the inflated layout gave
            // the title.
            dcaTextViewTitle = a.getString(StyleableIds.DcaRestaurantClosedIndicator_dcaTextViewTitle)

        } catch (_: Exception) {
        } finally {
            a.recycle()
        }
    }

    var dcaTextColor: Int
        get() = textColor
        set(value) {
            textColor = value
            binding.text.setTextColor(value)
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            binding.card.setCardBackgroundColor(value)
        }

    /**
     * Reads from the TextView itself, so it also reflects text set directly on binding.text.
     */
    var dcaTextViewTitle: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    fun setup(entity: Entity?) {
        // A null entity leaves the view unchanged, while an entity whose titleText is null clears
        // the title.
        entity?.let {
            dcaTextViewTitle = it.titleText
        }
    }

    data class Entity(val titleText: String? = null) : BaseEntity()
}

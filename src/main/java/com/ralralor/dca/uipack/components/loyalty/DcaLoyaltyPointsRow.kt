/*
 * Shows a points figure under a label in a card. The label and the background colour come from XML
 * attributes and the theme style when the view is constructed. `setup` changes only the point
 * text, so the label set from attributes stays in place. `applyAttributes` must run after
 * `binding` and the colour field are initialised, which is why the init block sits at the end of
 * the class.
 */
package com.ralralor.dca.uipack.components.loyalty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import app.dca.model.BaseEntity
import component.ViewComponent
import app.ui.binding.TextCardBinding
import app.R

class DcaLoyaltyPointsRow @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaLoyaltyPointsRowStyle
) : FrameLayout(context, attributeSet, defStyleAttr), ViewComponent<DcaLoyaltyPointsRow.Entity> {

    override val binding: TextCardBinding =
        TextCardBinding.inflate(LayoutInflater.from(context), this, true)


    private var dcaLabelText: CharSequence?
        get() = binding.titleText.text
        set(value) { binding.titleText.text = value }

    private var dcaPointText: CharSequence?
        get() = binding.subtitleText.text
        set(value) { binding.subtitleText.text = value }


    @ColorInt
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.root.setCardBackgroundColor(value)
        }

    override fun setup(entity: Entity?) {
        if (entity != null) {
            // Only the point text is replaced. "50" shows as "50 " plus the points unit string,
            // and a null value clears it.
            dcaPointText = entity.pointText?.let { it + " " + context.getString(R.string.points_unit) }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Passing `defStyleAttr` lets the theme style supply values the layout XML leaves out. The
        // style resource is 0, so there is no further fallback.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.loyaltyPointsRowStyleable, defStyleAttr, 0)
        try {
            // The current colour is the default, and the value goes through the setter, so the
            // card colour is applied even when the attribute is missing.
            dcaBackgroundColor = array.getColor(R.styleable.loyaltyPointsRowStyleable_pointsRowBackgroundColor, dcaBackgroundColor)
            // `getString` returns null when the attribute is absent, which leaves the label empty.
            dcaLabelText = array.getString(R.styleable.loyaltyPointsRowStyleable_pointsRowLabelText)
        } catch (exc: Exception) {

        } finally {
            // The recycle in `finally` returns the `TypedArray` whether the reads above finish or
            // throw.
            array.recycle()
        }
    }

    @Keep
    data class Entity(
        val pointText: String? = null
    ) : BaseEntity()

    init {
        /**
         * Kotlin runs initialisers and init blocks in declaration order, so `binding` and
         * `dcaBackgroundColor` already exist here.
         */
        applyAttributes(attributeSet, defStyleAttr)
    }
}

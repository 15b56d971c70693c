/*
 * Shows an earned-points figure with a unit suffix in the card's title and a label in its
 * subtitle. `setup` appends the points unit string to the entity's point text and sends the
 * entity's label resource through a setter that falls back to a default label when the resource is
 * 0. The card background follows the public colour property each time it is assigned.
 */
package com.ralralor.dca.uipack.components.loyalty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.dca.model.BaseEntity
import component.ViewComponent
import app.ui.binding.MaterialCardTextBinding
import app.R

class DcaLoyaltyEarnRow @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaLoyaltyEarnRowStyle
) : FrameLayout(context, attributeSet, defStyleAttr), ViewComponent<DcaLoyaltyEarnRow.Entity> {

    override val binding: MaterialCardTextBinding =
        MaterialCardTextBinding.inflate(LayoutInflater.from(context), this, true)


    private var dcaPointText: CharSequence?
        get() = binding.title.text
        set(value) { binding.title.text = value }

    // Only the label view is updated; the stored value keeps its initial default.
    @StringRes
    private var dcaLabelStringRes: Int = R.string.loyalty_earn_default_label
        set(value) {
            // 0 is never a valid resource id, so it stands for "no label given":
            // `Entity(pointLabel = 0)` shows `R.string.loyalty_earn_default_label`.
            val labelRes = if (value == 0) R.string.loyalty_earn_default_label else value
            binding.subtitle.text =
                context.getString(labelRes)
        }


    @ColorInt
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.root.setCardBackgroundColor(value)
        }

    override fun setup(entity: Entity?) {
        // A null entity leaves whatever the row already shows.
        if (entity != null) {
            // "120" becomes "120 " followed by the points unit string, while a null `pointText`
            // clears the title instead of showing the unit alone.
            dcaPointText = entity.pointText?.let { it + " " + context.getString(R.string.points_unit) }
            dcaLabelStringRes = entity.pointLabel
        }
    }

    @Keep
    data class Entity(
        val pointText: String? = null,
        @StringRes val pointLabel: Int
    ) : BaseEntity()
}

/*
 * Displays a pre-order start time as the title text of an inflated card layout. Callers either
 * assign dcaPreOrderStartTime directly or pass an Entity to setup, which forwards its field to the
 * same setter.
 */
package com.ralralor.dca.uipack.components.preOrder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CardImageBinding2
import app.dca.model.BaseEntity
import app.res.AttrIds

class DcaPreOrderBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaPreOrderBadgeViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = CardImageBinding2.inflate(LayoutInflater.from(context), this, true)
    var dcaPreOrderStartTime: String? = null
        set(value) {
            field = value

            binding.title.text = value
        }

    /**
     * A null entity leaves the current title untouched, while an entity whose time is null still
     * assigns null to the title.
     */
    fun setup(entity : Entity?) {
        entity?.run {
            dcaPreOrderStartTime = preOrderStartTime
        }
    }

    data class Entity(val preOrderStartTime: String?) : BaseEntity()
}

/*
 * Shows a vertical list of order status steps inside a frame, using an inflated recycler binding
 * whose adapter is built from the adapter style attributes. Steps arrive either through dcaSteps
 * or through setup, which casts its generic arguments and hands them to bindSteps; each list is
 * kept in the view and submitted to the adapter. The background colour is read from the view's own
 * style attributes during construction and can be replaced later through dcaBackgroundColor.
 */
package com.ralralor.dca.uipack.components.order

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.order.DcaOrderStatusStepAdapter as DcaOrderStatusAdapter
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.RecyclerWithViewBinding
import ui.selectionlist.ItemClickAdapter

open class DcaOrderStatusStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaOrderStatusStepViewStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    final override val binding: RecyclerWithViewBinding =
        RecyclerWithViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var steps: List<ItemEntity>? = null
    /**
     * Default for the style lookup below, so without a configured colour the background stays
     * white.
     */
    private var backgroundColor: Int = Color.WHITE

    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in source order, and the init block hands this adapter to the recycler. The adapter receives
     * the typed array resolved from attrs with dcaOrderStatusAdapterStyle as the default style.
     */
    val itemAdapter: ItemClickAdapter<ItemEntity> = DcaOrderStatusAdapter(obtainStyledArray(attrs))

    init {
        applyBackgroundStyle(attrs, defStyleAttr)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            overScrollMode = View.OVER_SCROLL_NEVER
            adapter = itemAdapter as DcaOrderStatusAdapter
        }
    }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            setBackgroundColor(value)
        }

    var dcaSteps: List<ItemEntity>?
        get() = steps
        set(value) {
            steps = value
            itemAdapter.submitList(value)
        }

    private fun obtainStyledArray(attrs: AttributeSet?): TypedArray = context.theme.obtainStyledAttributes(
        attrs,
        StyleableIds.DcaOrderStatusAdapter, AttrIds.dcaOrderStatusAdapterStyle, 0
    )

    private fun applyBackgroundStyle(attrs: AttributeSet?, defStyleAttributeId: Int) {
        // Goes through the dcaBackgroundColor setter so the field and the drawn background agree;
        // any exception while reading is swallowed, leaving white, and the array is recycled
        // either way.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaOrderStatusStepView, defStyleAttributeId, 0).apply {
            try {
                dcaBackgroundColor = getColor(StyleableIds.DcaOrderStatusStepView_dcaBackgroundColor, dcaBackgroundColor)
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    override fun setup(
        types: List<BaseEntity>?,
        entity: BaseEntity?
    ) {
        // The list cast is unchecked at run time, so wrong element types surface only when items
        // are used; a non-null entity that is not a StepsUpdate makes this cast throw.
        bindSteps(types as List<ItemEntity>?, entity as DcaOrderStatusStepView.StepsUpdate?)
    }

    // Shows the given steps; a null list leaves the current ones in place.
    open fun bindSteps(
        types: List<ItemEntity>?,
        entity: StepsUpdate?
    ) {
        if (types != null) {
            dcaSteps = types
        }
    }

    class StepsUpdate : BaseEntity()

    enum class StepStatus {
        DEFAULT, FAIL, PASSIVE, CURRENT
    }

    class ItemEntity(
        val title: String?,
        val note: String?,
        val date: String?,
        val code: String?,
        val icon: Int?,
        val status: StepStatus,
        val isDoorDelivery: Boolean
    ) : BaseEntity() {
        /**
         * Nullable fields hash as 0 through Kotlin's null-safe hashCode, so a null title starts
         * the result at 0 before the other six fields are folded in with factor 31; equals
         * compares the same seven fields.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + note.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + code.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + isDoorDelivery.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEntity) return false
            if (title != other.title) return false
            if (note != other.note) return false
            if (date != other.date) return false
            if (code != other.code) return false
            if (icon != other.icon) return false
            if (status != other.status) return false
            if (isDoorDelivery != other.isDoorDelivery) return false
            return true
        }

        override fun toString(): String {
            return "ItemEntity(title=$title, note=$note, date=$date, code=$code, icon=$icon, status=$status, isDoorDelivery=$isDoorDelivery)"
        }


    }
}

/*
 * A FrameLayout that inflates a list layout into itself and shows discount entries (empty, deal or
 * coupon) in a vertical RecyclerView backed by a DiscountAdapter. Construction first reads a
 * background color from the theme style, then attaches a LinearLayoutManager and the adapter.
 * Calling setup hands a new list to the adapter. The click callback property reads and writes the
 * adapter's own field, so this view keeps no copy of it.
 */
package com.ralralor.dca.uipack.components.list.vertical.discount

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.DcaListBinding
import app.dca.model.BaseEntity
import app.R

class DcaDiscountList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.discountListStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaDiscountList.DiscountItem, DcaDiscountList.Listener> {

    class Listener : BaseEntity()

    sealed class DiscountItem : BaseEntity() {
        object Empty : DiscountItem()

        data class Deal(
            val title: String?,
            val description: String?
        ) : DiscountItem()

        data class Coupon(
            val id: String?,
            val title: String?,
            val couponCode: String?,
            val description: String?,
            var isComoCode: Boolean?
        ) : DiscountItem()
    }

    /**
     * attachToRoot is true, so the list layout becomes a child of this view as soon as it is
     * constructed.
     */
    override val binding = DcaListBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )


    private val adapter = DiscountAdapter()

    /**
     * Starts as white so that the style lookup has a fallback value.
     */
    private var backgroundColor: Int = Color.WHITE

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            // Stores the color and also paints the view, so the getter always matches what is
            // drawn.
            setBackgroundColor(value)
        }

    /**
     * The Int passed to the callback is the id of the tapped view, taken in the adapter's
     * handleClick, not a list position.
     */
    var onItemClickListener: ((Int, DiscountItem) -> Unit)?
        get() = adapter.onItemClick
        set(value) {
            adapter.onItemClick = value
        }


    init {

        // Runs after the property initializers above, so backgroundColor is already white when it
        // is used as the default.
        readStyleAttributes(attrs, defStyleAttr)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DcaDiscountList.adapter

        }
    }

    override fun setup(
        items: List<DiscountItem>?,
        listener: Listener?
    ) {
        adapter.submitList(
            items
        )
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.discountListStyleable,
                defStyleAttr,
                0
            )
        try {
            // If the attribute is absent, getColor returns the current white, and the setter still
            // applies it, so the background is set explicitly either way.
            ta.getColor(
                R.styleable.discountListStyleable_discountListBackgroundColor,
                dcaBackgroundColor
            ).let { dcaBackgroundColor = it }
        } catch (e: Exception) {
            // the current background color is kept
        } finally {
            // Placed in finally so the TypedArray is released even when reading the color throws.
            ta.recycle()
        }
    }

}
